/*
 * Shows the form for club certification, used both to submit a new request and to view or edit a
 * saved one. init reads the session user name and status code from the intent, then loads the
 * saved club through RidersLoadTask; onInfoLoaded receives the response and fillForm copies it
 * into the fields and state. The approve button runs validateInputs, which reads every field and,
 * on success, starts RidersCommitTask. The region row opens a city selector, whose result sets
 * city; fillForm also sets city, so both paths satisfy the city check.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumUserApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.FocusUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.HashMap;

public class MineCTRidersActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the intent in init; validateInputs falls back to the logged-in user's name when
	 * it is empty.
	 */
	private String sessionUsername;
	TitleView titleView;
	LinearLayout contentLayout;
	private EditText ridersNameEdit;
	private EditText scaleEdit;
	private EditText userNameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText remarkEdit;
	/**
	 * 赛事名称
	 */
	private EditText eventEdit;
	private EditText qqEdit;
	private EditText qqGroupEdit;
	private Button approveButton;
	private RelativeLayout regionLayout;
	private TextView cityText;

	/**
	 * 俱乐部名称
	 */
	String ridersName;
	/**
	 * 联系人
	 */
	String userName;
	/**
	 * 手机号码
	 */
	String phone;
	String qqNumber;
	String qqGroupNumber;
	String scale;
	String remark;
	String address;
	String eventName;
	CityBean city;
	ForumUserApi requestModel;
	String statusCode;
	/*
	 * 俱乐部ID
	 */
	String riderId;
	/*
	 * 已加载的俱乐部信息
	 */
	private HashMap<String, String> riderInfo;
	PromptPopup tipView;
	/**
	 * Set once a saved phone number is shown as a masked hint in onInfoLoaded.
	 */
	boolean phoneHinted = false;
	boolean pendingFlag = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_riders;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
		ridersNameEdit = (EditText) findViewById(R.id.edit_riders_name);
		addressEdit = (EditText) findViewById(R.id.edit_region_detail);
		remarkEdit = (EditText) findViewById(R.id.edit_remarks);
		phoneEdit = (EditText) findViewById(R.id.edit_rider_phone);
		userNameEdit = (EditText) findViewById(R.id.edit_username);
		eventEdit = (EditText) findViewById(R.id.edit_rider_event);
		qqEdit = (EditText) findViewById(R.id.edit_rider_qq);
		qqGroupEdit = (EditText) findViewById(R.id.edit_rider_qqgroup);
		scaleEdit = (EditText) findViewById(R.id.edit_scale);
		approveButton = (Button) findViewById(R.id.btn_riders_approve);
		regionLayout = (RelativeLayout) findViewById(R.id.rl_riders_region);

		cityText = (TextView) findViewById(R.id.txt_city);

	}

	@Override
	protected void init() {
		// getExtras() must be non-null. Status "1" loads the saved club and locks the form, with
		// an edit action in the title bar; "0" loads it and makes the form editable; any other
		// code loads nothing and leaves the fields as the layout defines them.
		sessionUsername = getIntent().getExtras().getString(getString(R.string.intent_key_username));
		statusCode = getIntent().getExtras().getString(getString(R.string.intent_key_code));
		tipView = new PromptPopup(this, R.drawable.mine_club_certification_1,
				getString(R.string.mine_club_certification), getString(R.string.mine_ct_club_prompt));
		// The right-hand title image is set up first, then hidden for status "1", where the edit
		// text takes its place.
		titleView.getTxt_right_img().setWidth(24);
		titleView.getTxt_right_img().setHeight(24);
		titleView.getTxt_right_img().setBackgroundResource(R.drawable.violation_queries_question);
		if ("1".equals(statusCode)) {
			titleView.getTxt_right_img().setVisibility(View.GONE);
			titleView.getTxt_right().setText(getString(R.string.edit));
			loadRidersInfo();
			setReadOnly();
		} else if ("0".equals(statusCode)) {
			loadRidersInfo();
			setEditable();
		}
	}

	@Override
	protected void initGetData() {
		requestModel = new ForumUserApi();
	}

	@Override
	protected void widgetListener() {
		approveButton.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		// The title bar's right view is handled by RidersClickListener, separately from onClick.
		titleView.setRightViewListener(new RidersClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3 is the request code that onClick uses to open the city selector; 32 is the only result
		// read, and it must carry a CityBean extra. Equal province and city names are shown once,
		// e.g. province "X" and city "X" give "X"; otherwise "X  Y", with two spaces.
		if (requestCode == 3
				&& resultCode == 32) {
			city = data.getParcelableExtra(getString(R.string.activity_function_select_city));
			if (city.getProvinceName().equals(city.getCityName())) {
				cityText.setText(city.getCityName());
			} else {
				cityText.setText(city.getProvinceName() + "  " + city.getCityName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_riders_region:
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.function_activity_type), "1");
			ActivityNavigator.startActivityForResult(this, SelectCityMenuActivity.class, bundle,
					3);
			break;
		case R.id.btn_riders_approve:
			// Submission starts only after every check passes; the first failing field shows a
			// toast and stops the chain.
			if (validateInputs()) {
				submitRiders();
			}
			break;
		default:
			break;
		}
	}

	private void loadRidersInfo() {
		RidersLoadTask loadTask = new RidersLoadTask(this, this, "加载中", false);
		ParallelTaskExecutor.execute(loadTask);
	}

	private void submitRiders() {
		RidersCommitTask commitTask = new RidersCommitTask(this, this, "加载中", true);
		ParallelTaskExecutor.execute(commitTask);
	}

	private void readInputs() {
		// Phone is not read here; validateInputs handles it separately so that a saved number can
		// be kept.
		ridersName = ridersNameEdit.getText().toString();
		scale = scaleEdit.getText().toString();
		userName = userNameEdit.getText().toString();
		qqNumber = qqEdit.getText().toString();
		qqGroupNumber = qqGroupEdit.getText().toString();
		address = addressEdit.getText().toString();
		eventName = eventEdit.getText().toString();
		remark = remarkEdit.getText().toString();
	}

	private boolean validateInputs() {
		readInputs();
		if (TextUtils.isEmpty(ridersName)) {
			ToastUtils.showToast(this, getString(R.string.please_input_car_friend_name));
			return false;
		} else if (!StringValidator.isValidLength(ridersName)) {
			ToastUtils.showToast(this, getString(R.string.please_input_right_name));
			return false;
		} else {
			// Leading zeros are stripped first: "007" becomes "7", and "000" becomes empty, which
			// is reported as missing.
			scale = scale.replaceFirst("^0*", "");
			if (TextUtils.isEmpty(scale)) {
				ToastUtils.showToast(this, getString(R.string.please_input_scale));
				return false;
			} else if (scale.length() >= 9) {
				ToastUtils.showToast(this, getString(R.string.please_input_right_scale));
				return false;
			} else if (StringValidator.isNumeric(scale) && Integer.parseInt(scale) >= 1) {
				if (TextUtils.isEmpty(userName)) {
					ToastUtils.showToast(this, getString(R.string.please_input_name));
					return false;
				} else if (!StringValidator.isValidLength(userName)) {
					ToastUtils.showToast(this, getString(R.string.please_input_right_name));
					return false;
				}

				// The saved number from the loaded club is the fallback: a blank field keeps it,
				// while typed text replaces it and must pass isMobileNumber. Example: a saved tel
				// with an empty field submits the saved tel; no saved tel and an empty field shows
				// a toast.
				phone = null;
				if (riderInfo != null && !TextUtils.isEmpty(riderInfo.get("tel"))) {
					phone = riderInfo.get("tel");
				}

				String newTel = phoneEdit.getText().toString();

				if (TextUtils.isEmpty(newTel) && TextUtils.isEmpty(phone)) {
					ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));
					return false;
				} else if (!TextUtils.isEmpty(newTel)) {
					phone = newTel;
					if (!StringValidator.isMobileNumber(phone)) {
						ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
						return false;
					}
				}

				if (TextUtils.isEmpty(qqNumber)) {
					ToastUtils.showToast(this, getString(R.string.please_input_qq_number));
					return false;
				} else if (!StringValidator.isNumeric(qqNumber)) {
					ToastUtils.showToast(this, getString(R.string.please_input_right_qq_number));
					return false;
				} else if (TextUtils.isEmpty(qqGroupNumber)) {
					ToastUtils.showToast(this, getString(R.string.please_input_qq_group_number));
					return false;
				} else if (!StringValidator.isNumeric(qqGroupNumber)) {
					ToastUtils.showToast(this, getString(R.string.please_input_right_qq_number_number));
					return false;
				} else if (city == null) {
					ToastUtils.showToast(this, getString(R.string.please_choice_city));
					return false;
				} else if (TextUtils.isEmpty(address)) {
					ToastUtils.showToast(this, getString(R.string.please_input_address));
					return false;
				} else if (StringUtils.containsSpecialChar(address)) {
					ToastUtils.showToast(this, getString(R.string.address_can_not_input));
					return false;
				} else if (TextUtils.isEmpty(sessionUsername)) {
					sessionUsername = TApplication.userInfo.getUserName();
				}
			} else {
				ToastUtils.showToast(this, getString(R.string.please_input_right_scale));
				return false;
			}
		}

		return true;
	}

	private void fillForm(HashMap<String, String> riderInfo) {

		ridersNameEdit.setText(riderInfo.get("clubname"));
		scaleEdit.setText(riderInfo.get("scale"));
		userNameEdit.setText(riderInfo.get("name"));
		// The saved phone goes into the phone field, not the edit box; onInfoLoaded decides how to
		// display it.
		phone = riderInfo.get("tel");
		addressEdit.setText(riderInfo.get("address"));
		eventEdit.setText(riderInfo.get("otherbbs"));
		remarkEdit.setText(riderInfo.get("remark"));
		qqEdit.setText(riderInfo.get("qq"));
		qqGroupEdit.setText(riderInfo.get("qqGroup"));

		// riderInfo must contain provincename, since equals is called on it.
		if (riderInfo.get("provincename").equals(riderInfo.get("cityname"))) {
			cityText.setText(riderInfo.get("cityname"));
		} else {
			cityText.setText(riderInfo.get("provincename") + "  " + riderInfo.get("cityname"));
		}
		riderId = riderInfo.get("id");

		// Only the ids are copied into the new CityBean, which is enough for city to be non-null
		// in validateInputs.
		city = new CityBean();
		city.setCityId(riderInfo.get("cityid"));
		city.setProvinceId(riderInfo.get("provinceid"));
	}

	public void onInfoLoaded(ResponseBean result) {
		// Status "10000" is the only one treated as a loaded club; any other shows the response
		// info as a toast. The response object must be a HashMap of strings for the unchecked cast
		// below.
		if (result.getStatus().equals("10000")) {
			riderInfo = (HashMap<String, String>) result.getObject();
			fillForm(riderInfo);
			// 已有手机号码时以掩码形式显示为提示
			if (!TextUtils.isEmpty(phone)) {
				// A saved number is shown only as a masked hint, leaving the box empty, so
				// validateInputs keeps the saved value unless the user types a new one.
				phoneEdit.setHint(StringUtils.maskString(phone, 3, 4, 4));
				phoneHinted = true;
			} else {
				// With no saved number, this sets empty or null text.
				phoneEdit.setText(phone);
			}
		} else {
			ToastUtils.showToast(this, result.getInfo());
		}
	}

	public void setEditable() {
		// Lists the same nine fields as setReadOnly, so the two modes cover the same inputs, and
		// the region row is toggled alongside them.
		EditText[] editTexts = { addressEdit, scaleEdit, remarkEdit, eventEdit, phoneEdit, qqEdit, qqGroupEdit,
				ridersNameEdit, userNameEdit };
		for(int i = 0 ; i < editTexts.length ; i++){
			FocusUtils.setEditTextEnabled(editTexts[i], true);
		}
		
		FocusUtils.enableLayout(regionLayout);
		approveButton.setVisibility(View.VISIBLE);
	}

	public void setReadOnly() {

		EditText[] editTexts = { addressEdit, scaleEdit, remarkEdit, eventEdit, phoneEdit, qqEdit, qqGroupEdit,
				ridersNameEdit, userNameEdit };
		for(int i = 0 ; i < editTexts.length ; i++){
			FocusUtils.disableEditText(editTexts[i]);
		}
		
		FocusUtils.disableLayout(regionLayout);
		// Read-only mode also hides the submit button, so edits go through the title-bar action.
		approveButton.setVisibility(View.GONE);

	}

}
