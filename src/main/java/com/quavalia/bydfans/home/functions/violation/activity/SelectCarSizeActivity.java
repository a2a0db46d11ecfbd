package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;

/**
 * Picks the size class of a car for the violation query: small or large. The choice goes back
 * under carSizeKey.
 */
public class SelectCarSizeActivity extends BaseActivity implements View.OnClickListener {

	public static final String carSizeKey = "car_size";
	public static final int smallCarValue = 1;
	public static final int bigCarValue = 2;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_select_car_size;
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void widgetListener() {
		findViewById(R.id.txt_small_car).setOnClickListener(this);
		findViewById(R.id.txt_big_car).setOnClickListener(this);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void initGetData() {
	}

	@Override
	public void onClick(View v) {
		int size = v.getId() == R.id.txt_big_car ? bigCarValue : smallCarValue;
		// AddCarActivity tells its pickers apart by result code: 5 is the size
		setResult(5, new Intent().putExtra(carSizeKey, size));
		finish();
		overridePendingTransition(0, R.anim.menu_exit_down);
	}
}
