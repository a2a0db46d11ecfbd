/*
 * Sets up the invitation screen's title and registers this activity as the click listener for four
 * user-category text views and the search row. Every tap is routed through onClick, which
 * dispatches on the view id.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class LiveInvitationActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	private LinearLayout searchLayout;
	private TextView usersOnliveText;
	private TextView usersWinwinText;
	private TextView usersWinningText;
	private TextView usersApplyText;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_invalidate;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getString(R.string.onlive_invite_title));
		titleView.setActivityFinish(this);
		
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		usersOnliveText = (TextView) findViewById(R.id.txt_users_onlive);
		usersWinwinText = (TextView) findViewById(R.id.txt_users_winwin);
		usersWinningText = (TextView) findViewById(R.id.txt_users_winning);
		usersApplyText = (TextView) findViewById(R.id.txt_users_apply);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		usersOnliveText.setOnClickListener(this);
		usersWinwinText.setOnClickListener(this);
		usersWinningText.setOnClickListener(this);
		usersApplyText.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	@Override
	protected void init() {
	}

	@Override
	public void onClick(View v) {
		// The five cases match exactly the five views registered in widgetListener. Any other id
		// is ignored, since there is no default branch.
		switch(v.getId()){
		case R.id.txt_users_onlive:
			break;
		case R.id.txt_users_winwin:
			break;
		case R.id.txt_users_winning:
			break;
		case R.id.txt_users_apply:
			break;
		case R.id.ll_search:
			break;
		}
	}
}
