/*
 * Collects and submits a fan-certification form: name, sex, age, ID card, phone, car type, region,
 * address and optional work and social fields. The intent's code extra picks the mode. For "1"
 * (edit), the stored profile is loaded and the form is locked. For "0" (add), it is loaded and
 * left editable. loadUserInfo runs a FansLoadTask, and handleResponse stores the returned map and
 * fills the views through fillForm. Car type and region arrive through onActivityResult. On
 * submit, validateInput checks the fields in a fixed order and leaves the checked values in the
 * activity's fields before FansCommitTask is started.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumUserApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.FocusUtils;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.mine.view.GenderPopup;
import com.quavalia.bydfans.view.TitleView;

import java.util.HashMap;

/**
 * 车粉认证
 */
public class MineCTFansActivity extends BaseActivity implements OnClickListener {

	private final int maxCount = 3;

	private ImageView sexArrow;
	private EditText nameEdit, phoneEdit, addressEdit, companyEdit,jobEdit, otherForumEdit, weiboEdit,ageEdit,idCardEdit;
	private TextView sexText, carTypeText,regionText;
	private Button approveButton;
	private RelativeLayout sexLayout,ageLayout,cardLayout,driveTypeLayout,regionLayout,weiboLayout,otherForumLayout;
	private GenderPopup sexPopup;
	CarTypeBean carType;
	CityBean city;
	TitleView titleView;

	LinearLayout contentView;
	/**
	 * code holds the mode extra, "1" for editing a stored profile and "0" for adding one; username
	 * falls back to the logged-in user during validation.
	 */
	String username, code,idCard;
	/**
	 * tel and idCard hold the stored values from the loaded profile until the user types a
	 * replacement, which validateInput then puts in their place.
	 */
	String name, age, sex, tel = "",address,company,job,weibo,otherForum,userId;
	/**
	 * Profile map from a successful load; null until handleResponse sees a success status.
	 */
	private HashMap<String, String> userInfo;
	ForumUserApi certPresenter;
    PromptPopup promptPopup;
    boolean isEditing = false;
    
	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_fans;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		approveButton = (Button) findViewById(R.id.btn_fans_approve);
		contentView = (LinearLayout) findViewById(R.id.view_content);
		nameEdit = (EditText) findViewById(R.id.edit_fans_name);
		phoneEdit = (EditText) findViewById(R.id.edit_fans_phone);
		jobEdit = (EditText) findViewById(R.id.edit_fans_position);
		companyEdit = (EditText) findViewById(R.id.edit_fans_work);
		otherForumEdit = (EditText) findViewById(R.id.edit_other_fotum);
		weiboEdit = (EditText) findViewById(R.id.edit_fans_weibo);
		idCardEdit = (EditText) findViewById(R.id.edit_fans_card);
		ageEdit = (EditText) findViewById(R.id.edit_fans_age);
		addressEdit = (EditText)findViewById(R.id.edit_region_detail);

		sexArrow = (ImageView) findViewById(R.id.img_sex_arrow);
		sexText = (TextView) findViewById(R.id.txt_sex);
		carTypeText = (TextView) findViewById(R.id.txt_cartype);
		regionText = (TextView)findViewById(R.id.txt_region);
		
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		cardLayout = (RelativeLayout)findViewById(R.id.rl_card);
		ageLayout = (RelativeLayout)findViewById(R.id.rl_age);
		driveTypeLayout = (RelativeLayout)findViewById(R.id.rl_drive_type);
		regionLayout = (RelativeLayout)findViewById(R.id.rl_fans_region);
		otherForumLayout = (RelativeLayout)findViewById(R.id.rl_other_fotum);
		weiboLayout = (RelativeLayout)findViewById(R.id.rl_weibo_accout);

	}

	@Override
	protected void init() {
		username = getIntent().getExtras().getString(getString(R.string.intent_key_username));
		code = getIntent().getExtras().getString(getString(R.string.intent_key_code));
		promptPopup=new PromptPopup(this
				, R.drawable.mine_car_certification_1,getString(R.string.mine_ct_fans_approve),
				getString(R.string.mine_ct_fans_prompt));
		// These TextView sizes are in pixels.
		titleView.getTxt_right_img().setWidth(24);
		titleView.getTxt_right_img().setHeight(24);
		titleView.getTxt_right_img().setBackgroundResource(R.drawable.violation_queries_question);
		// In edit mode the help icon is swapped for an "edit" text button, and the fields are
		// locked before the async load finishes.
		if("1".equals(code)){//编辑
			titleView.getTxt_right_img().setVisibility(View.GONE);
			titleView.getTxt_right().setText(getString(R.string.edit));
			titleView.getTxt_right().setVisibility(View.VISIBLE);
			loadUserInfo();
			setReadOnly();

		}else if("0".equals(code)){//添加
			// Any other code value loads nothing and leaves the fields in their layout state.
			loadUserInfo();
			setEditable();
		}
	}

	@Override
	protected void initGetData() {
		sexPopup = new GenderPopup(this, this);
		certPresenter = new ForumUserApi();
	}

	@Override
	protected void widgetListener() {
		idCardEdit.setTag(false);
		phoneEdit.setTag(false);

		sexLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		driveTypeLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		otherForumLayout.setOnClickListener(this);
		
		approveButton.setOnClickListener(this);
		titleView.setRightViewListener(new FansClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both pickers are started with request code 3, so the result code tells them apart: 4
		// carries a CarTypeBean and 32 a CityBean. data must carry extras in either case.
		if (resultCode == 4) {
			carType = data.getExtras().getParcelable(getString(R.string.function_violation_car_type));
			carTypeText.setText(carType.getCarType());
		}else if(resultCode == 32){
			city = data.getExtras().getParcelable(getString(R.string.activity_function_select_city));
			// A province whose name equals its city's shows once, e.g. "北京"; otherwise both names
			// show, separated by two spaces.
			if(city.getProvinceName().equals(city.getCityName())){
				regionText.setText(city.getCityName());				
			}else{
				regionText.setText(city.getProvinceName()+"  "+city.getCityName());				
			}
		}
	}

	private void submitCertification() {
		ParallelTaskExecutor.execute(new FansCommitTask(this, this, "加载中", true));
	}

	private void loadUserInfo() {
		ParallelTaskExecutor.execute(new FansLoadTask(this, this, "正在加载中", true));
	}
	
	
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_sex:
				// In edit mode sex cannot be changed. The soft keyboard is hidden first so it does
				// not cover the popup.
				if(!"1".equals(code)){//暂只可以编辑，不能修改,设置为性别不可编辑
					// 防止键盘弹出
					KeyboardUtil.toggleSoftInput(false, this);
					sexPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				}
				break;
            case R.id.rl_drive_type://驾车类型
            	Intent driveTypeIntent = new Intent(MineCTFansActivity.this
            			, AddCarSldingMenuActivity.class).putExtra(getString(R.string.function_test_car_type), 2);
            	// This second putExtra uses the same key, so the picker receives 3, not 2.
            	driveTypeIntent.putExtra(getString(R.string.function_test_car_type), 3);
    			startActivityForResult(driveTypeIntent, 3);
    			overridePendingTransition(R.anim.enter_exit,R.anim.enter_enter);
				break;
            case R.id.rl_fans_region://选择地区
            	Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.function_activity_type), "1");
            	ActivityNavigator.startActivityForResult(this
						, SelectCityMenuActivity.class, bundle, 3);
            	break;
            case R.id.btn_fans_approve://提交认证
            	if (validateInput()) {
            		submitCertification();
            	}
            	break;
		// These are the GenderPopup's option views; the popup was built in initGetData with this
		// activity as listener. They set sex code "1" for man and "2" for woman.
		case R.id.txt_take_photo:
			sex = "1";
			sexText.setText(getString(R.string.sex_man));
			sexPopup.dismiss();
			break;
		case R.id.txt_album:
			sex = "2";
			sexText.setText(getString(R.string.sex_woman));
			sexPopup.dismiss();
			break;
            default:
            	break;
		}
	}

	/**
	 * Checks one field at a time in the order name, sex, age, ID card, car type, phone, region,
	 * address, company, job. Only the first failure shows a toast, and then false is returned.
	 * Each passed value is kept in a field for the commit task. Returns true only when every check
	 * passes.
	 */
	private boolean validateInput() {
		name = nameEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(this, getString(R.string.please_input_name));
		}else if(!StringValidator.isValidNickname(name)){
			ToastUtils.showToast(this, getString(R.string.please_input_right_name));
		} else if (TextUtils.isEmpty(sex)) {
			ToastUtils.showToast(this, getString(R.string.please_choice_sex));
		}else{
			age = ageEdit.getText().toString();
			if(TextUtils.isEmpty(age)){
				ToastUtils.showToast(this, getString(R.string.please_input_age));		
			}else if(!StringValidator.isNumeric(age) || 
					age.length() > 3 || 
					Integer.parseInt(age)>127 || 
					!age.equals(age.replaceFirst("^0*", ""))){
				ToastUtils.showToast(this, getString(R.string.please_input_right_age));
			}else{
				// An empty ID box is accepted when the loaded profile already has an identity. A
				// typed value replaces the stored one and must pass isIdCard.
				idCard = null;
				if(userInfo != null && !TextUtils.isEmpty(userInfo.get("identity"))){
					idCard = userInfo.get("identity");
				}
				if(TextUtils.isEmpty(idCardEdit.getText().toString()) && TextUtils.isEmpty(idCard)){
					ToastUtils.showToast(this, getString(R.string.please_input_idcard));					
				}else{
					if(!TextUtils.isEmpty(idCardEdit.getText().toString())){
						idCard = idCardEdit.getText().toString();						
						if(!StringValidator.isIdCard(idCard)){
							ToastUtils.showToast(this, getString(R.string.please_input_right_idcard));
							return false;
						}
					}
		            if (carType == null) {
						ToastUtils.showToast(this, getString(R.string.please_choice_car_type));
					}else{
						// Phone follows the same rule as the ID card: the stored tel is used
						// unless a typed number replaces it, and a typed number must pass
						// isMobileNumber.
						tel = "";
						if(userInfo != null && !TextUtils.isEmpty(userInfo.get("tel"))){
							tel = userInfo.get("tel");
						}
						if(TextUtils.isEmpty(phoneEdit.getText().toString()) && TextUtils.isEmpty(tel)){
							ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));					
						}else {
							if(!TextUtils.isEmpty(phoneEdit.getText().toString())){
								tel = phoneEdit.getText().toString();									
								if (!StringValidator.isMobileNumber(tel)) {
									ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
									return false;
								} 							
							}
							if(city == null){
								ToastUtils.showToast(this, getString(R.string.please_choice_city));
							}else{
								address = addressEdit.getText().toString();
								if(TextUtils.isEmpty(address)){
									ToastUtils.showToast(this, getString(R.string.please_input_address));
								}else if(StringUtils.containsSpecialChar(address)){
									ToastUtils.showToast(this, getString(R.string.address_can_not_input));
								}else{
									company = companyEdit.getText().toString();
									if(StringUtils.containsSpecialChar(company)){
										ToastUtils.showToast(this, getString(R.string.company_can_not_input));
									}else{
										job = jobEdit.getText().toString();
										if(StringUtils.containsSpecialChar(job)){
											ToastUtils.showToast(this, getString(R.string.job_can_not_input));
										}else{
											weibo = weiboEdit.getText().toString();
											otherForum = otherForumEdit.getText().toString();
											// An empty username from the intent is replaced by the
											// logged-in user's name.
											if(TextUtils.isEmpty(username)){
												username = TApplication.userInfo.getUserName();
											}
												return true;	
										}
									}
								}
							}						
						}				
					}					
				}
			}
		}
		return false;
	}

	void handleResponse(ResponseBean response) {
		// "10000" is the only status treated as success; any other status just shows the
		// response's info text.
		if (response.getStatus().equals("10000")) {
			userInfo = (HashMap<String, String>) response.getObject();
			fillForm(userInfo);
			// The stored ID and phone are shown as masked hints, not as text, so the boxes stay
			// empty and validateInput falls back to the stored values. An empty ID also clears the
			// hint.
			if(!TextUtils.isEmpty(idCard)){
				idCardEdit.setHint(StringUtils.maskString(idCard, 5, 2, 9));	
			}else{
				idCardEdit.setHint(idCard);
			}
			if(!TextUtils.isEmpty(tel)){
				phoneEdit.setHint(StringUtils.maskString(tel, 3, 4, 5));	
			}else{
				phoneEdit.setText(tel);
			}
			// Re-applies the lock after filling, because the load finishes after init has already
			// locked the form.
			if (code.equals("1")) {
				idCardEdit.setHintTextColor(getResources().getColor(R.color.tab_line_cc));
				setReadOnly();
			}
		} else {
			ToastUtils.showToast(this, response.getInfo());
		}
	}
	
	/**
	 * Creates fresh CityBean and CarTypeBean objects, so validateInput's car type and region
	 * checks pass after a load without a new pick. Only the ids, and the car type from "cartype",
	 * are copied into them.
	 */
	public void fillForm(HashMap<String, String> userInfo){
		city = new CityBean();
		carType = new CarTypeBean();
		HashMap<String, String> map = userInfo;
		nameEdit.setText(map.get("name"));
		nameEdit.setTextColor(getResources().getColor(R.color.tab_line_cc));
		addressEdit.setText(map.get("address"));
		ageEdit.setText(map.get("age"));		
		otherForumEdit.setText(map.get("otherbbs"));
		idCard = map.get("identity");
		jobEdit.setText(map.get("job"));
		weiboEdit.setText(map.get("weibo"));
		tel = map.get("tel");
		companyEdit.setText(map.get("company"));
		// This text is overwritten by the "cartype" value set further down.
		carTypeText.setText(map.get("carname"));
		// Unlike onActivityResult, the province and city are joined with one space here.
		if(map.get("provincename").equals(map.get("cityname"))){
			regionText.setText(map.get("cityname"));			
		}else{
			regionText.setText(map.get("provincename") + " " + map.get("cityname"));			
		}
		sexText.setText(map.get("gengertext"));
		sexText.setTextColor(getResources().getColor(R.color.tab_line_cc));
		sexArrow.setVisibility(View.GONE);
		userId = map.get("id");				
		carType.setCarType(map.get("cartype"));
		carTypeText.setText(map.get("cartype"));
		sex = map.get("gender");
		city.setProvinceId(map.get("provinceid"));
		city.setCityId(map.get("cityid"));
	}

	/**
	 * Enables all nine edit boxes, then in edit mode locks name and ID card again. It also opens
	 * the sex, car type and region pickers and shows the submit button.
	 */
	public void setEditable() {

		
		EditText[] editTexts = new EditText[]{nameEdit, ageEdit, idCardEdit, phoneEdit, 
				addressEdit, companyEdit, jobEdit, weiboEdit,otherForumEdit};

		for (int i = 0; i < editTexts.length; i++) {
			FocusUtils.setEditTextEnabled(editTexts[i], true);
		}
		if ("1".equals(code)) {
			//身份证、暂只可以编辑，不能修改,设置为人姓名不可编辑
			FocusUtils.setEditTextEnabled(nameEdit, false);
			FocusUtils.setEditTextEnabled(idCardEdit, false);
		}
		FocusUtils.enableLayout(sexLayout);
		FocusUtils.enableLayout(driveTypeLayout);
		FocusUtils.enableLayout(regionLayout);
		approveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Locks the same nine edit boxes and the three picker rows, and hides the submit button, so
	 * nothing can be submitted in this state.
	 */
	public void setReadOnly() {

		EditText[] editTexts = new EditText[]{nameEdit, ageEdit, idCardEdit, phoneEdit, 
				addressEdit, companyEdit, jobEdit, weiboEdit,otherForumEdit};

		for (int i = 0; i < editTexts.length; i++) {
			FocusUtils.disableEditText(editTexts[i]);
		}
		FocusUtils.disableLayout(sexLayout);
		FocusUtils.disableLayout(driveTypeLayout);
		FocusUtils.disableLayout(regionLayout);
		approveButton.setVisibility(View.GONE);
	}
}
