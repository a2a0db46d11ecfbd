/*
 * Collects a car owner's real name and birth date, and when needed the card type and number, then
 * submits them through OwnerCommitTask. The first submissions check only name and birth date and
 * pass false. A failure with status 40047 or 40048 then sets hasErrorPrompt and reveals the card
 * section. After that the next button checks all four fields and passes true, so any failure opens
 * the finish screen with code "2". Fields read by the helper listeners and tasks are
 * package-private so those classes can reach them.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.AuthInfoBean;
import com.quavalia.bydfans.mine.view.CertTypePopup;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

/**
 * 车主认证页面
 */
public class MineCarOwnersCTActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Package-private so TitlePopupListener can anchor the help popup on it.
	 */
	TitleView titleView;
	private LinearLayout contentLayout;
	/**
	 * The card section that OwnerCommitTask makes visible after a 40047 or 40048 failure.
	 */
	LinearLayout nextLayout;
	private TextView nameEdit, cardTypeText;
	/**
	 * birthText is written by BirthDateListener. errorRemarkText and remarkText are updated by
	 * OwnerCommitTask, and remarkText is also hidden before a name-and-birth submission.
	 */
	TextView birthText, errorRemarkText, remarkText;
	private Button nextButton;
	private EditText cardEdit;
	private RelativeLayout birthLayout, typeLayout;

	private CertTypePopup typePopup;
	PromptPopup helpPopup;
	/**
	 * Created in widgetListener; BirthDateListener resets it to today when a future date is
	 * picked.
	 */
	DateTimePickerPopup datePicker;

	CarOwnerApi certApi;
	/**
	 * Copied from the views just before each submission and read by OwnerCommitTask's request.
	 * checkNameAndBirth refreshes only realName and birthDate, so cardType and cardNumber stay
	 * null until checkInput has run once.
	 */
	String realName, birthDate, cardType, cardNumber;

	/**
	 * Created in initGetData; OwnerCommitTask clears and refills it with each successful response.
	 */
	ArrayList<AuthInfoBean> ownerList;

	/**
	 * True only after the ID card option is chosen. It makes checkInput also apply the ID card
	 * length rule.
	 */
	private boolean useIdCard;
	/**
	 * Switches the next button from the two-field check to the full check. OwnerCommitTask sets
	 * it, and nothing here resets it.
	 */
	boolean hasErrorPrompt = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_car_owners;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.tv_carowner);
		titleView.setActivityFinish(this);
		// TextView.setWidth and setHeight take pixels, so the question icon is 24 by 24 pixels
		// whatever the screen density.
		titleView.getTxt_right_img().setWidth(24);
		titleView.getTxt_right_img().setHeight(24);
		titleView.getTxt_right_img().setBackgroundResource(
				R.drawable.violation_queries_question);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
		errorRemarkText = (TextView) findViewById(R.id.txt_error_remark);
		remarkText = (TextView) findViewById(R.id.txt_remark);
		nameEdit = (TextView) findViewById(R.id.edit_ct_name);
		cardTypeText = (TextView) findViewById(R.id.txt_ct_card_type);
		birthText = (TextView) findViewById(R.id.txt_ct_birth);
		nextButton = (Button) findViewById(R.id.btn_ct_next);
		cardEdit = (EditText) findViewById(R.id.edit_ct_card);
		typeLayout = (RelativeLayout) findViewById(R.id.ll_type);
		nextLayout = (LinearLayout) findViewById(R.id.ll_next);
		birthLayout = (RelativeLayout) findViewById(R.id.rl_birth);
	}

	@Override
	protected void init() {
		// certApi must exist before any submission, since OwnerCommitTask's request calls it
		// directly.
		certApi = new CarOwnerApi();
		helpPopup = new PromptPopup(this, R.drawable.mine_owner_certification_1,
				getString(R.string.mine_owers),
				getString(R.string.mine_owers_prompt));
	}

	@Override
	protected void initGetData() {
		// The activity is the popup's click listener. The txt_officers, txt_card_number and
		// txt_passport cases in onClick handle the choice and dismiss the popup.
		typePopup = new CertTypePopup(this, this);
		ownerList = new ArrayList<AuthInfoBean>();
	}

	@Override
	protected void widgetListener() {
		nextButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);

		// The picker is built here, so datePicker stays null until widgetListener has run.
		datePicker = new DateTimePickerPopup(this, 3);
		datePicker.setOnDateSelectedListener(new BirthDateListener(this));
		titleView.setRightViewListener(new TitlePopupListener(this));
	}

	/**
	 * 真实姓名,出生日期,证件类型和证件号
	 * 
	 */
	public void submitOwner(boolean showLoading) {
		// showLoading becomes OwnerCommitTask's toFinish argument. true makes any failure open the
		// finish screen; false lets 40047 or 40048 reveal the card section. Cancelable is always
		// true.
		ParallelTaskExecutor.execute(new OwnerCommitTask(this, this, "加载中",
				true, showLoading));
	}

	/**
	 * Copies all four inputs into the fields and returns true only when every check passes. The
	 * first failing check shows its toast and returns false.
	 */
	private boolean checkInput() {
		boolean ret = false;
		realName = nameEdit.getText().toString();
		birthDate = birthText.getText().toString();
		cardType = cardTypeText.getText().toString();
		cardNumber = cardEdit.getText().toString();
		if (useIdCard) {
			cardNumber = cardEdit.getText().toString();
		}
		
		if (StringValidator.isBlank(realName)) {
			ToastUtils.showToast(this,getString(R.string.hint_please_input_realname));
		} else if (!StringValidator.isValidLength(realName)) {
			ToastUtils.showToast(this,getString(R.string.please_input_right_name));
		} else if (getString(R.string.mine_bound_date_hint).toString().equals(
				birthDate)) {
			ToastUtils.showToast(this,getString(R.string.hint_please_input_birthday));
		} else if (getString(R.string.mine_ct_papers_type_hint)
				.equals(cardType)) {
			ToastUtils.showToast(this,getString(R.string.hint_please_select_cre_type));
		} else {
			// With an ID card, the number must be non-blank and pass isIdCardLength. For the
			// officer card or passport, only a non-blank number is required.
			if (useIdCard) {
				if (StringValidator.isBlank(cardNumber)) {
					ToastUtils.showToast(this,getString(R.string.hint_please_input_cre_num));
					return ret;
				} else if (!StringUtils
						.isIdCardLength(cardNumber)) {
					ToastUtils.showToast(this,getString(R.string.hint_please_right_idcard));
					return ret;
				}

			} else {
				if (StringValidator.isBlank(cardEdit.getText()
						.toString())) {
					ToastUtils.showToast(this,getString(R.string.hint_please_input_cre_num));
					return ret;
				}
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Used while hasErrorPrompt is false. It reads and checks only name and birth date, rejecting
	 * a blank birth text as well as the hint.
	 */
	private boolean checkNameAndBirth() {
		boolean ret = false;
		realName = nameEdit.getText().toString();
		birthDate = birthText.getText().toString();
		if (StringValidator.isBlank(realName)) {
			ToastUtils.showToast(this,getString(R.string.hint_please_input_realname));
		} else if (!StringValidator.isValidLength(realName)) {
			ToastUtils.showToast(this,getString(R.string.please_input_right_name));
		} else if (StringValidator.isBlank(birthDate)
				|| getString(R.string.mine_bound_date_hint).toString().equals(
						birthDate)) {
			ToastUtils.showToast(this,getString(R.string.hint_please_input_birthday));
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Runs the follow-up query, passing the customer id of the first owner record.
	 */
	void queryOwnerInfo(String status) {
		ParallelTaskExecutor
				.execute(new CertificationCallback(this, this, "加载中", true,status));
	}

	@Override
	public void onClick(View v) {
		// One handler serves the layout clicks and the type popup's options, told apart by view
		// id.
		switch (v.getId()) {
		case R.id.rl_birth:
			KeyboardUtil.toggleSoftInput(false, this);
			datePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.txt_officers:
			// The officer card and passport options clear useIdCard, so checkInput skips the ID
			// card length rule.
			useIdCard = false;
			typePopup.dismiss();
			cardTypeText
					.setText(getString(R.string.mine_ct_car_officers));
			break;

		case R.id.txt_card_number:
			useIdCard = true;
			typePopup.dismiss();
			cardTypeText
					.setText(getString(R.string.id_card_number));
			break;

		case R.id.txt_passport:
			useIdCard = false;
			typePopup.dismiss();
			cardTypeText.setText(getString(R.string.mine_ct_car_passport));
			break;

		case R.id.ll_type:
			KeyboardUtil.toggleSoftInput(false, this);
			typePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.btn_ct_next:
			// Before a 40047 or 40048 failure, only name and birth date are checked, the remark is
			// hidden and false is sent. After it, all fields are checked and true is sent.
			if (hasErrorPrompt) {
				if (checkInput()) {
					submitOwner(true);
				}
			} else {
				if (checkNameAndBirth()) {
					remarkText.setVisibility(View.GONE);
					submitOwner(false);
				}
			}

			break;

		default:
			break;
		}

	}

}
