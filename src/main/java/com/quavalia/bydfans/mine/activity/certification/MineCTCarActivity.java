/*
 * Shows a car's plate, series, colour and last six VIN characters from a CarInfoBean passed in the
 * launching intent, and lets the user change the plate. The plate is split between a province
 * label, picked from a ProvincePopupWindow, and an upper-cased edit box for the rest. initGetData
 * reads carInfo from the extras, and init needs it already set to fill the views. On approve,
 * onClick joins the label and the typed part into carNumber, checks the typed part and then starts
 * a CarUpdateTask for this activity through ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.InputWatchers;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.ProvincePopupWindow;
import com.quavalia.bydfans.view.TitleView;

/**
 * 车认证
 */
public class MineCTCarActivity extends BaseActivity implements OnClickListener {
	private TitleView titleView;
	private EditText carNumEdit;//车牌号
	private TextView carTypeText;//车类型
	private TextView carColorText;// 车身颜色
	private TextView carVinText;// VIN码后6位
	private Button approveButton;
	private ProvincePopupWindow carLandPopup;
	TextView carLandText;
	CarInfoBean carInfo;
	String carNumber;
	IllegalQueryApi carPresenter;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_car;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.tv_ct_car);
		titleView.setActivityFinish(this);
		titleView.setTitle(getString(R.string.mine_ct_car_title));
		carTypeText = (TextView) findViewById(R.id.txt_car_type);
		carColorText = (TextView) findViewById(R.id.txt_car_color);
		carVinText = (TextView) findViewById(R.id.txt_car_vin);
		carLandText = (TextView) findViewById(R.id.txt_car_land);
		approveButton = (Button) findViewById(R.id.btn_approve);
		carNumEdit = (EditText) findViewById(R.id.edit_ct_car_num);
	}

	@Override
	protected void init() {
		// Skips the placeholder text so it is not split into the form; e.g. a plate "粤B12345" puts
		// "粤" in the province label and "B12345" in the edit box.
		if (!StringUtils.isEmpty(carInfo.getCarNum()) && !"未设置车牌号".equals(carInfo.getCarNum())) {
			carLandText.setText(carInfo.getCarNum().substring(0, 1));
			carNumEdit.append(carInfo.getCarNum().substring(1, carInfo.getCarNum().length()));
		}
		carTypeText.setText(carInfo.getSeries());
		carColorText.setText(carInfo.getColor());
		// Takes the last six characters, e.g. substring(11, 17) for a 17-character VIN; a VIN
		// shorter than six leaves the view as it was.
		if (!StringUtils.isEmpty(carInfo.getVin()) && carInfo.getVin().length() >= 6) {
			carVinText.setText(carInfo.getVin().substring(carInfo.getVin().length() - 6, carInfo.getVin().length()));
		}
	}

	@Override
	protected void initGetData() {
		carLandPopup = new ProvincePopupWindow(this);
		carInfo = (CarInfoBean) getIntent().getExtras().get(getString(R.string.intent_key_carinfo));
		carPresenter = new IllegalQueryApi();
	}

	@Override
	protected void widgetListener() {
		carLandText.setOnClickListener(this);
		approveButton.setOnClickListener(this);
		carLandPopup.setOnProvinceSelectedListener(new CarFieldListener(this));
		InputWatchers.addUpperCaseWatcher(carNumEdit);
	}

	public void requestCertification() {
		ParallelTaskExecutor.execute(new CarUpdateTask(this, this, "加载中", true));
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.txt_car_land:
				carLandPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				break;
			case R.id.btn_approve:
				carNumber = carNumEdit.getText().toString();
				// Both parts are required, so an empty prefix or an empty typed part gives the
				// same error toast.
				if (!TextUtils.isEmpty(carNumber) && !TextUtils.isEmpty(carLandText.getText().toString())) {
					carNumber = carLandText.getText().toString() + carNumber;
					// Only the typed part is matched, not the prefix: a letter and then five or
					// six letters or digits, so "B12345" and "B123456" pass while "12345" fails.
					if (!carNumEdit.getText().toString().matches("^[A-Za-z][A-Za-z0-9]{5,6}$")) {
						ToastUtils.showToast(this, getString(R.string.hint_add_car_num_isempty));
						return;
					}
					requestCertification();
				} else {
					ToastUtils.showToast(this, getString(R.string.activity_carnumber_eorr));
				}
				break;
			default:
				break;
		}
	}
}
