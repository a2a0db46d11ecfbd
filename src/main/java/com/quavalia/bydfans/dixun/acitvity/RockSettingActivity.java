/*
 * Settings screen for the shake feature, with a title bar that finishes the activity and one
 * members button. The button's RockSettingClickListener is created together with the activity and
 * attached in widgetListener. That step relies on findViews having already found the button.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.Button;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

/**
 * 摇一摇设置界面
 * 
 */
public class RockSettingActivity extends BaseActivity {

	/** 标题栏 */
	private TitleView titleView;
	/** 摇一摇设置-摇一摇好友 */
	private Button membersButton;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 摇一摇好友按钮监听
	 */
	private View.OnClickListener membersClickListener =new RockSettingClickListener(this);

	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_rock_setting;
	}

	@Override
	protected void findViews() {
		/** 标题 */
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getResources().getString(R.string.activity_rock_setting_title));
		/** 摇一摇好友按钮 */
		membersButton=(Button) findViewById(R.id.btn_rock_members);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		/** 标题 */
		titleView.setActivityFinish(this);
		/** 摇一摇好友 */
		membersButton.setOnClickListener(membersClickListener);
	}
	
}
