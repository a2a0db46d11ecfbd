/*
 * Shows a three-way menu for asking a question. The common button stores askMode 1 on
 * DiCarQAAskActivity before opening it, while the other two buttons open list screens. Click
 * listeners are attached in init, which needs findViews to have filled the three button fields
 * first. The screen closes itself when the question-and-answer refresh broadcast arrives.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;

public class DiCarQAToAskActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    private TextView commonButton, fierceButton, expertButton;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_qa_ask;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // Lets the title bar's back control finish this activity.
        titleView.setActivityFinish(this);
        titleView.setTitle(getString(R.string.dicar_want_to_ask));
        commonButton = (TextView) findViewById(R.id.txt_dicar_qa_common);
        fierceButton = (TextView) findViewById(R.id.txt_dicar_qa_fierce);
        expertButton = (TextView) findViewById(R.id.txt_dicar_qa_expert);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        commonButton.setOnClickListener(this);
        fierceButton.setOnClickListener(this);
        expertButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_dicar_qa_common:
                // askMode is static. It is set before the start call so the value is in place when
                // the ask screen opens, and it keeps that value for later launches until
                // reassigned.
                DiCarQAAskActivity.askMode = 1;
                ActivityNavigator.startActivity(this, DiCarQAAskActivity.class);
                break;
            case R.id.txt_dicar_qa_fierce:
                // The fierce and expert buttons leave askMode untouched, so it keeps whatever
                // value was last assigned.
                ActivityNavigator.startActivity(this, DiCarQAFierceListActivity.class);
                break;
            case R.id.txt_dicar_qa_expert:
                ActivityNavigator.startActivity(this, DiCarQAExpertListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // QandAListActivity reloads its list on this same action, while this menu closes instead;
        // equals is called on getAction(), so the action must be non-null.
        if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list")) {
            finish();
        }
        // super runs after finish, so the base class still sees every broadcast, including the one
        // that closed this screen.
        super.onReceive(context, intent);
    }
}
