/*
 * Entry screen for car certification, whose only clickable view opens MineCTCarActivity; init and
 * initGetData do nothing here, so the screen only wires the title and that one click.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.view.TitleView;

/**
 * 车认证界面
 */
public class MineCTChooseCarActivity extends BaseActivity implements OnClickListener
{
	private TitleView titleView;
	
	private TextView chooseCarText;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_choose_car;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView)findViewById(R.id.tv_car_chosse);
		titleView.setActivityFinish(this);
		chooseCarText = (TextView)findViewById(R.id.txt_ct_car);
	}

	@Override
	protected void init(){
		
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		chooseCarText.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// The empty CarInfoBean has no plate or VIN, so the next screen starts with those fields
		// blank.
		case R.id.txt_ct_car://车认证
			// Opens the car certification screen with a blank car, as it reads one from its extras.
			startActivity(new Intent(this, MineCTCarActivity.class).putExtra(getString(R.string.intent_key_carinfo), new CarInfoBean()));
			break;

		default:
			break;
		}
	}
}
