/*
 * A chooser screen that reports the tapped option through a result code and then closes with a
 * slide-down exit animation. The first phone entry sets result 39 and the second sets 40. The exit
 * area, cancel and back close it without setting a result. Every way out goes through
 * closeWithAnimation.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;

public class ChooseMapActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected int getContentViewId() {
		return R.layout.view_home_store_map;
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		findViewById(R.id.exit_layout).setOnClickListener(this);
		findViewById(R.id.ll_cancel).setOnClickListener(this);
		findViewById(R.id.txt_phone_number1).setOnClickListener(this);
		findViewById(R.id.txt_phone_number2).setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here, so a tap outside the content closes
		// the screen. Returning true consumes the event.
		closeWithAnimation();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_phone_number1:
			// Clicks other than the two phone entries leave the result at its default,
			// RESULT_CANCELED unless it was set earlier.
			setResult(39);
			break;
		case R.id.txt_phone_number2:
			setResult(40);
			break;
		}
		closeWithAnimation();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and then the default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void closeWithAnimation() {
        finish();
        // Called after finish so the exit uses no entering animation and slides this screen down.
        overridePendingTransition(0, R.anim.menu_exit_down);
    }

	
}
