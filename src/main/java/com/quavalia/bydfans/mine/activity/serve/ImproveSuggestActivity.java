/*
 * Collects an improvement suggestion (type, name, phone, car type and text) and submits it in the
 * background. The type arrives as a broadcast from MineServeSlidingMenuActivity. The car type
 * comes back from AddCarSldingMenuActivity through onActivityResult, and it starts from the car
 * type saved in shared preferences. checkInput tests the five fields, and loadData runs
 * SuggestSubmitTask on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.view.TitleView;

public class ImproveSuggestActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleView titleView;
	private RelativeLayout suggestTypeLayout, carTypeLayout;
	/**
	 * These are package-private, so classes in this package that are given this activity, such as
	 * the submit listener and task, can reach them.
	 */
	EditText phoneEdit, nameEdit, suggestEdit;
	private TextView submitText, suggestTypeText;
	TextView carTypeText;
	private String carTypeId, carTypeName;
	String choiceMenuContent;
	private int choiceMenuItem;
	String[] menuTypes;
	private CarTypeBean carType;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_improve_suggest;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		suggestTypeLayout = (RelativeLayout) findViewById(R.id.rl_suggest_type);
		suggestTypeLayout.setOnClickListener(this);
		carTypeLayout = (RelativeLayout) findViewById(R.id.rl_car_type);
		carTypeLayout.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edit_phone_num);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		suggestEdit = (EditText) findViewById(R.id.edit_suggest_content);
		suggestTypeText = (TextView) findViewById(R.id.txt_suggest_type);
		carTypeText = (TextView) findViewById(R.id.txt_car_type);
		titleView.setActivityFinish(this);
		submitText = titleView.getTxt_right();
		submitText.setText("提交");
		submitText.setTextColor(getResources().getColor(R.color.text_blue_1b));

	}

	@Override
	protected void initGetData() {
		menuTypes = getResources().getStringArray(
				R.array.mine_server_slidmenu_type);
		// Reads the saved "id,name" string; the name comes from sp[1] only when the id part is
		// non-empty, and otherwise it is "".
		String[] sp = SharedPrefs.getStringPref(ImproveSuggestActivity.this,
				getString(R.string.sp_key_file_dicar_qa_cartype_info), 0,
				getString(R.string.sp_key_value_cartype), "").split(",");
		carTypeId = sp[0];
		if (!TextUtils.isEmpty(carTypeId)) {
			carTypeName = sp[1];
		} else {
			carTypeName = "";
		}
		carTypeText.setText(carTypeName);
	}

	@Override
	protected void widgetListener() {
		// findViews already sets these click listeners; setting them again here replaces them with
		// the same one.
		suggestTypeLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		submitText.setOnClickListener(new SuggestSubmitClickListener(this));
	}

	@Override
	protected void init() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_suggest_type:// 建议类型选择
			ActivityNavigator.startActivityWithExtra(ImproveSuggestActivity.this,
					MineServeSlidingMenuActivity.class, 0, "mine_menu_tye");
			break;
		case R.id.rl_car_type:// 车型选择
			intent = new Intent(this, AddCarSldingMenuActivity.class);
			intent.putExtra(getString(R.string.function_test_car_type), 1);
			// Request code 4 is sent, but onActivityResult checks only the result code.
			startActivityForResult(intent, 4);
			this.overridePendingTransition(R.anim.menu_enter_right, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with code 4 is read as a car type, whatever the request code.
		if (resultCode == 4) {
			carType = (CarTypeBean) data.getParcelableExtra(getResources()
					.getString(R.string.function_violation_car_type));

			carTypeId = carType.getCarTypeId();
			// The id always changes, but the label changes only when the car type has a series;
			// otherwise the old name stays.
			if (carType.getCarSeries() != null) {
				carTypeName = carType.getCarTypeName();
				carTypeText.setText(carTypeName);
			}
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// The menu choice arrives as a broadcast; the index defaults to 0, and the text becomes
		// the suggestion type shown.
		if (intent.getAction().equals(
				"com.quavalia.bydfans.mine.activity.serve.MineServeSlidingMenuActivity.sendmenu.data")) {
			choiceMenuItem = intent.getIntExtra("choice_menu_item", 0);
			choiceMenuContent = intent
					.getStringExtra("choice_menu_item_content");
			suggestTypeText.setText(choiceMenuContent);
		}
		super.onReceive(context, intent);
	}

	/**
	 * Fields are checked in order, and the first empty one gets a toast and a false return. Edit
	 * fields are trimmed; the two labels are not.
	 */
	protected boolean checkInput() {
		if (TextUtils.isEmpty(suggestTypeText.getText())) {
			ToastUtils.showToast(this, "类别不能为空");
			return false;
		}
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "姓名不能为空");
			return false;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "联系电话不能为空");
			return false;
		}
		if (TextUtils.isEmpty(carTypeText.getText())) {
			ToastUtils.showToast(this, "车型不能为空");
			return false;
		}
		if (TextUtils.isEmpty(suggestEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "建议内容不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Starts SuggestSubmitTask on ParallelTaskExecutor; checkInput is not called here.
	 */
	protected void loadData() {
		ParallelTaskExecutor.execute(new SuggestSubmitTask(this,
				ImproveSuggestActivity.this, "加载中...", true));
	}
}
