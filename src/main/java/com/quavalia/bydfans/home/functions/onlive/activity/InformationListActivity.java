/*
 * Shows a titled screen whose content area is filled in code. findViews looks up the title bar and
 * the RelativeLayout, and widgetListener makes the title's back action finish the activity. init
 * sets the title text and adds a new DiCarMessageView to that layout, so it needs findViews to
 * have run first.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.view.DiCarMessageView;
import com.quavalia.bydfans.view.TitleView;

public class InformationListActivity extends BaseActivity {
    private TitleView titleView;
    private RelativeLayout contentLayout;
    private DiCarMessageView messageView;

    @Override
    protected void initGetData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_onlive_information_list;
    }

    @Override
    protected void findViews() {
        titleView=(TitleView) findViewById(R.id.information_list_view_title);
        contentLayout=(RelativeLayout) findViewById(R.id.information_list_rlayout_content);
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
    }

    @Override
    protected void init() {
        titleView.setTitle(getString(R.string.activity_robot_chat_carnews));
        messageView=new DiCarMessageView(this);
        contentLayout.addView(messageView);
    }


}
