/*
 * Shows a dialog-style screen with one or two service phone numbers and calls the number that is
 * tapped. init reads the first number, the title and an optional second number from intent extras,
 * whose keys are string resources; the first number falls back to a default number resource. The
 * second row and its divider are shown only when a second number is given. Every way out (a touch
 * outside the rows, the back key, the cancel or exit areas, or a call) goes through dismiss, which
 * finishes with a slide-down exit animation.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;

/**
 * 首页服务电话
 * 
 */
public class PhoneActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout cancelLayout, exitLayout;

	private TextView titleText, phoneText1;

	private String phoneNumber, phoneNumber2;

	private TextView phoneText2;

	private View divider;

	@Override
	protected int getContentViewId() {
		return R.layout.view_home_service_phone;
	}

	@Override
	protected void findViews() {
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
		cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
		titleText = (TextView) findViewById(R.id.txt_phone_title);
		phoneText1 = (TextView) findViewById(R.id.txt_phone_number1);
		phoneText2 = (TextView) findViewById(R.id.txt_phone_number2);
		divider = findViewById(R.id.tab_line1);
	}

	@Override
	protected void init() {
		// 设置号码
		if (getIntent().getStringExtra(
				getString(R.string.activity_phone_number)) != null) {
			phoneNumber = getIntent().getStringExtra(
					getString(R.string.activity_phone_number));
			phoneText1.setText(phoneNumber);
		} else {
			// With no extra, the default number is only stored for dialing; phoneText1 keeps the
			// text it already has.
			phoneNumber = getString(R.string.phone_number);
		}
		// 设置标题
		if (getIntent().getStringExtra(getString(R.string.activity_phone_title)) != null) {
			titleText.setText(getIntent().getStringExtra(
					getString(R.string.activity_phone_title)));
		}
		// 设置号码
		if (getIntent().getStringExtra(
				getString(R.string.activity_phone_number2)) != null) {
			phoneNumber2 = getIntent().getStringExtra(
					getString(R.string.activity_phone_number2));
			phoneText2.setText(phoneNumber2);
			phoneText2.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			// Without a second number, phoneNumber2 stays null and its row is hidden, so it can't
			// be tapped.
			phoneText2.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		exitLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		phoneText1.setOnClickListener(this);
		phoneText2.setOnClickListener(this);
	}

	/**
	 * 允许界面点击退出
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here, so tapping empty space closes the
		// screen.
		dismiss();
		return true;
	}

	/**
	 * 执行点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_layout:
			dismiss();
			break;
		case R.id.ll_cancel:
			dismiss();
			break;
		case R.id.txt_phone_number1: {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setAction(Intent.ACTION_CALL);
			// Builds a tel URI from the chosen number, starts the call activity, and then closes
			// this screen.
			intent.setData(Uri.parse("tel://" + phoneNumber));
			startActivity(intent);

			dismiss();
		}
			break;
		case R.id.txt_phone_number2: {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel://" + phoneNumber2));
			startActivity(intent);

			dismiss();
		}
			break;
		}
	}

	/**
	 * 按返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// dismiss finishes here, and the key event still goes on to super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void dismiss() {
		PhoneActivity.this.finish();
		// Called right after finish, this sets the transition: no enter animation, and
		// menu_exit_down as this screen leaves.
		PhoneActivity.this.overridePendingTransition(0, R.anim.menu_exit_down);
	}
}
