/*
 * Lets the user add a new bank card or view and then edit an existing one, then submits the form
 * as a background task on ParallelTaskExecutor. The launching intent picks the mode: a card-count
 * string under intent_key_bank means add mode, and its absence means edit mode with a serialized
 * BankCardBean under bankBeanKey. findViews reads that mode, fills the form and calls
 * toggleEditMode, which enables or locks every field together. The bank and city pickers are
 * started for result with request code 3, and their replies fill the form in onActivityResult. On
 * OK, validateInput gates submitForm, which builds a fresh bean from the form.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.InputWatchers;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/修改银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;

	private EditText ownerNameInput, cardNumberInput, subBankInput, branchBankInput;

	private Button okButton;

	private TextView openingBankView, openingCityView, rightTextView;

	private View leftArrowView2, leftArrowView, isBankView;

	private LinearLayout hintLayout, isBankLayout;

	CheckBox bankCheckBox;

	private List<EditText> inputFields;

	/**
	 * Extra keys: bankDataKey carries the chosen BankItemBean back from the bank picker, and
	 * bankBeanKey carries the card to edit into this screen.
	 */
	public static String bankDataKey = "bank_data", bankBeanKey = "bankBean_data";

	private BankCardBean bankCardBean;

	private CityBean cBean;

	/**
	 * ChooseBankCardActivity reloads its list when it receives this result code.
	 */
	public static int resultOk = 111;

	private boolean isAddMode;

	/**
	 * Gates the bank and city pickers, which are TextViews and are not disabled by applyEditMode.
	 */
	private boolean editable;

	/**
	 * Set only in add mode, from the card count passed in; a count of 0 sets it to true.
	 */
	private boolean noBankBound;

	/**
	 * Card number to submit: the stored number in edit mode, replaced in validateInput by any
	 * digits typed into the field.
	 */
	private String cardNumber;

	private final int rightTextViewId = 100;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_winwin_edit_bankcard;
	}

	@Override
	protected void findViews() {
		// Extras must be present, since getExtras() is dereferenced directly.
		if (getIntent().getExtras().getString(getString(R.string.intent_key_bank)) != null) {
			// The count arrives as text, e.g. "2" → 2 > 0, so a card exists; a non-numeric string
			// makes Integer.valueOf throw NumberFormatException.
			if (Integer.valueOf(getIntent().getExtras().getString(getString(R.string.intent_key_bank))) > 0) {
					// 数量大于0 存在银行卡
					noBankBound=false;
			}else {
				noBankBound=true;
			}
			isAddMode = true;
			editable = true;
		} else {
			// Edit mode opens read-only until the right-hand "edit" text is tapped.
			isAddMode = false;
			editable = false;
			bankCardBean = (BankCardBean) getIntent().getExtras().getSerializable(bankBeanKey);
		}
		inputFields = new ArrayList<EditText>();
		titleView = (TitleView) findViewById(R.id.titleview_bindbank);
		ownerNameInput = (EditText) findViewById(R.id.edittext_owner_name);
		cardNumberInput = (EditText) findViewById(R.id.edittext_card_number);
		openingBankView = (TextView) findViewById(R.id.edittext_opening_bank);
		openingCityView = (TextView) findViewById(R.id.edittext_opening_city);
		subBankInput = (EditText) findViewById(R.id.edittext_branch_subbank);
		branchBankInput = (EditText) findViewById(R.id.edittext_branch_bank);
		leftArrowView = findViewById(R.id.txt_leftarrow);
		leftArrowView2 = findViewById(R.id.txt_leftarrow2);
		okButton = (Button) findViewById(R.id.btn_ok);
		bankCheckBox = (CheckBox) findViewById(R.id.ckb_is_bank);
		isBankView = findViewById(R.id.view_is_bank);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hitn);
		isBankLayout = (LinearLayout) findViewById(R.id.ll_is_bindbank);

		titleView.setActivityFinish(this);
		rightTextView = titleView.getTxt_right();
		rightTextView.setText(getResources().getString(R.string.function_winwin_edit));
		rightTextView.setTextColor(getResources().getColor(R.color.text_blue));
		rightTextView.setTextSize(16.0f);
		rightTextView.setId(rightTextViewId);
		
		if(isAddMode){
			titleView.setTitle(getResources().getString(R.string.function_winwin_add_bank_card));
		}else{
			titleView.setTitle(getResources().getString(R.string.function_winwin_edit_bank_card));
		}

		inputFields.add(ownerNameInput);
		inputFields.add(cardNumberInput);
		inputFields.add(subBankInput);
		inputFields.add(branchBankInput);
		// Add mode starts with fields enabled; edit mode starts locked, with only the edit text
		// visible.
		toggleEditMode(isAddMode);
		if (!isAddMode) {
			subBankInput.setText(bankCardBean.getSubBankName());
			branchBankInput.setText(bankCardBean.getBranchBankName());
			openingCityView.setText(bankCardBean.getCityName());
			openingBankView.setText(bankCardBean.getBankName());
			cardNumberInput.setHintTextColor(getResources().getColor(R.color.gray_99));
			this.cardNumber = bankCardBean.getBankNo();
			// The stored number goes into the hint, not the text, so the field stays empty unless
			// a new number is typed; validateInput then falls back to cardNumber.
			cardNumberInput.setHint(StringUtils.maskString(bankCardBean.getBankNo(), 4, 4, 7));
			ownerNameInput.setText(bankCardBean.getCardHolder());
		} else {
			// 判断是否已经绑定银行卡，并修改是否是绑定银行
			
		if (noBankBound) {
			// 没有绑定银行卡
			isBankLayout.setVisibility(View.GONE);
		}else {
			// When cards exist but isBindCard is not "1", the layout keeps the visibility set in
			// the XML.
			if ("1".equals(TApplication.userInfo.getIsBindCard())) {
				isBankLayout.setVisibility(View.VISIBLE);
			}
		}
		
		
		}
		// 对银行卡输入框，进行分组设置格式化工具类！
		InputWatchers.addGroupingWatcher(cardNumberInput);
	}
	
	

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		okButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		openingBankView.setOnClickListener(this);
		openingCityView.setOnClickListener(this);
		// The tap target is the separate view_is_bank view, so a tap anywhere on that row flips
		// the checkbox.
		isBankView.setOnClickListener(new OnCheckBoxCLickListener());
	}

	/**
	 * 监听点击事件 每次点击都切换绑定银行复选框的选中状态
	 */
	public class OnCheckBoxCLickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (bankCheckBox.isChecked()) {
				bankCheckBox.setChecked(false);
				
			} else {
				bankCheckBox.setChecked(true);
				
			}
		}
	}

	private void submitForm() {
		BankCardBean bankCardBean=new BankCardBean();
		bankCardBean.setSubBankName(subBankInput.getText().toString());
		bankCardBean.setBranchBankName(branchBankInput.getText().toString());
		bankCardBean.setUserId(TApplication.userInfo.getUserId());
		// cBean is null until a city is picked, so the city comes from the card being edited.
		bankCardBean.setCityId(cBean == null ? this.bankCardBean.getCityId() : cBean.getId());
		bankCardBean.setCityName(cBean == null ? this.bankCardBean.getCityName() : cBean.getName());
		bankCardBean.setBankName(openingBankView.getText().toString());
		bankCardBean.setBankNo(cardNumber);
		bankCardBean.setCardHolder(ownerNameInput.getText().toString());
		// Overwrites the name set two lines above, so the saved city name is whatever the city
		// view shows.
		bankCardBean.setCityName(openingCityView.getText().toString());

		if (isAddMode) {
			uploadNewBankCard(bankCardBean);
		} else {
			// Only an edit carries the existing bank id, tying the update to that card.
			bankCardBean.setBankId(this.bankCardBean.getBankId());
			this.uploadBankCardUpdate(bankCardBean);
		}

	}

	private void uploadNewBankCard(BankCardBean bankCardBean) {
		BindBankCardRequestTask task = new BindBankCardRequestTask(this, this,
				getString(R.string.process_upload_wait), true, bankCardBean);
		ParallelTaskExecutor.execute(task);
	}
	
	/**
	 * 提交银行卡信息
	 */
	protected void submitBankCard(BankCardBean bankCardBean) {
			
		if (bankCheckBox.isChecked()) {
			// 点击添加绑定的方式绑定
			BindBankCardAddTask task = new BindBankCardAddTask(this, this,
					getResources().getString(R.string.process_upload_wait), true, bankCardBean);
			ParallelTaskExecutor.execute(task);
		} else {
			ToastUtils.showToast(this, getString(R.string.mine_addbandcard_success));
			setResult(resultOk);
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		}
	}

	private void uploadBankCardUpdate(BankCardBean bankCardBean) {
		BindBankCardEditTask task = new BindBankCardEditTask(this, this,
				getString(R.string.process_upload_wait), false, bankCardBean);
		ParallelTaskExecutor.execute(task);
	}

	/**
	 * Checks run in form order and stop at the first failure, showing one toast for it; returns
	 * true only when every check passes.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (StringValidator.isBlank(ownerNameInput.getText().toString())) {
			ToastUtils.showToast(this, getString(R.string.hint_choose_name));
			return result;
		}
		if (!StringValidator.isValidLength(ownerNameInput.getText().toString())) {
			ToastUtils.showToast(this, getString(R.string.hint_choose_name2));
			return result;
		}
		// The grouping watcher inserts spaces into the card field, so they are stripped before
		// counting digits.
		String numberString = cardNumberInput.getText().toString().replaceAll(" ", "");
		// Fails only when nothing was typed and there is no stored number either.
		if (TextUtils.isEmpty(numberString) && TextUtils.isEmpty(cardNumber)) {
			ToastUtils.showToast(this, getString(R.string.hint_input_card));
			return result;
		}else {
			if (!TextUtils.isEmpty(numberString)) {
				cardNumber = numberString;
			}
			cardNumber = cardNumber.replaceAll(" ", "");
			// Checks length only, not content. E.g. "6222 0212 3456 7890" becomes 16 characters
			// and passes on to the bank checks.
			if (cardNumber.length() < 16) {
				// A short value containing "****" returns true at once, which also skips the bank,
				// sub-bank, branch and city checks.
				if (cardNumber.contains("****")) {
					// 带掩码的卡号直接通过校验
					result = true;
					return result;
				}else {
					ToastUtils.showToast(this, getString(R.string.hint_input_card_length16));
					return result;
				}
				
			}
		}

		if (TextUtils.isEmpty(openingBankView.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_choose_bank));
			return result;
		}
		if (TextUtils.isEmpty(subBankInput.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_input_sub_bank));
			return result;
		}

		// The sub-bank and branch fields must be non-empty and must also pass
		// StringValidator.isNumeric.
		if (!StringValidator.isNumeric(subBankInput.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_input_sub_bank2));
			return result;
		}
		if (TextUtils.isEmpty(branchBankInput.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_input_branch_bank));
			return result;
		}

		if (!StringValidator.isNumeric(branchBankInput.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_input_branch_bank2));
			return result;
		}
		if (TextUtils.isEmpty(openingCityView.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.hint_choose_city));
			return result;
		}
		
		result=true;
		return result;
	}

	void toggleEditMode(boolean b) {
		applyEditMode(b);

	}

	@Override
	protected void onDestroy() {
		// 通知银行卡选择界面刷新
		sendBroadcast(new Intent("com.quavalia.bydfans.home.functions.winwin.activity.bank_refresh"));
		super.onDestroy();
	}

	/**
	 * All three focus flags are set, so a locked field can neither be typed into nor take focus by
	 * touch.
	 */
	private void applyEditMode(boolean b) {
		ownerNameInput.setEnabled(b);
		ownerNameInput.setFocusable(b);
		ownerNameInput.setFocusableInTouchMode(b);
		if (b)
			ownerNameInput.requestFocus();
		cardNumberInput.setEnabled(b);
		cardNumberInput.setFocusable(b);
		cardNumberInput.setFocusableInTouchMode(b);
		branchBankInput.setEnabled(b);
		branchBankInput.setFocusable(b);
		branchBankInput.setFocusableInTouchMode(b);
		subBankInput.setEnabled(b);
		subBankInput.setFocusable(b);
		subBankInput.setFocusableInTouchMode(b);
		// The OK button and the edit text are mutually exclusive: one is visible in edit state and
		// the other in read state.
		hintLayout.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
		okButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
		rightTextView.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
		leftArrowView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
		leftArrowView2.setVisibility(b ? View.VISIBLE : View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Enters edit state and clears the card field, so a new number must be typed or the stored
		// one is reused.
		case rightTextViewId:
			toggleEditMode(true);
			// 清空银行卡号输入框，要求重新输入
			cardNumberInput.setText("");
			editable = true;
			break;
		case R.id.btn_ok:
			if (validateInput()) {
				// An edit locks the form again before submitting; add mode stays editable.
				if (!isAddMode) {
					editable = false;
					toggleEditMode(false);
				}
				// Add mode sends a new-card task and edit mode sends an update task carrying the
				// old bank id.
				submitForm();

			}
			break;

		case R.id.edittext_opening_bank:
			if (editable) {
				ActivityNavigator.startActivityForResult(this, SelectBinkMenuActivity.class, 3);
			}
			break;

		case R.id.edittext_opening_city:
			// Both pickers use request code 3, and the result code tells their replies apart.
			if (editable) {
				Bundle bundle = new Bundle();
				// Passes "1" under function_activity_type to the shared city menu screen.
				bundle.putString(getString(R.string.function_activity_type), "1");
				ActivityNavigator.startActivityForResult(this, SelectCityMenuActivity.class, bundle, 3);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 32 is a city pick and 34 is a bank pick; any other result, including cancel,
		// leaves the form unchanged.
		if (requestCode == 3 && resultCode == 32) {
			cBean = (CityBean) data.getExtras().get(getString(R.string.activity_function_select_city));
			openingCityView.setText(cBean.getName());
		} else if (requestCode == 3 && resultCode == 34) {
			// Only the bank's name is kept; the rest of the BankItemBean is not stored.
			BankItemBean bankItemBean = (BankItemBean) data.getExtras().getSerializable(bankDataKey);
			openingBankView.setText(bankItemBean.getBankName());
		}
	}

}
