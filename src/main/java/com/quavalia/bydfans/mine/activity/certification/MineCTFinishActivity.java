/*
 * Shows the result of a certification request, chosen by the static certType: 1 is car owner
 * certification, and 2 and 3 are two certifications that each have their own form activity.
 * initGetData copies the status code from the intent extras, plus the user name and rejection
 * reasons for types 2 and 3. init then picks texts, icons and button visibility from certType and
 * statusCode. Button clicks go to the listeners set in widgetListener, background work runs on
 * ParallelTaskExecutor, and onResume re-queries owner certification while its status is "1".
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineCTFinishActivity extends BaseActivity {

	/**
	 * Static, so every instance shares it and the caller must set it before this screen starts;
	 * with the default 0, init changes no views and initGetData reads no extras.
	 */
	public static int certType = 0;// 认证类型判断

	private TitleView titleView;

	/**
	 * 车牌号码显示
	 */
	private TextView carNumberText;

	/**
	 * 提示消息
	 */
	private TextView mentionText;
	/**
	 * 查询认证按钮
	 */
	Button autoInfoButton;
	/**
	 * 解除绑定按钮
	 */
	private Button relieveButton;

	/**
	 * 转换图标种类
	 */
	String statusCode;
	/**
	 * 显示图标
	 */
	private ImageView checkImage;

	/**
	 * 提示详细
	 */
	PromptPopup tipView;

	/**
	 * 初始化布局
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_ct_car_finish;
	}

	/**
	 * 获取对象
	 */
	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.tv_finish);
		titleView.setActivityFinish(this);
		carNumberText = (TextView) findViewById(R.id.txt_car_number);
		mentionText = (TextView) findViewById(R.id.txt_mention_ct);
		autoInfoButton = (Button) findViewById(R.id.btn_auto_info);
		relieveButton = (Button) findViewById(R.id.btn_relieve);
		checkImage = (ImageView) findViewById(R.id.img_check);

	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void init() {
		// Relies on initGetData having already filled statusCode. For owner certification, status
		// "2" shows the failure texts and a resubmit button; every other code, null included,
		// shows the completed state with the unbind button.
		if (certType == 1) {
			if ("2".equals(statusCode)) {
				carNumberText.setVisibility(View.VISIBLE);
				carNumberText.setText(getResources().getString(R.string.mine_owers_failed));
				mentionText.setText(getResources().getString(R.string.mine_owers_failed_title));
				checkImage.setBackgroundResource(R.drawable.ct_fail);
				autoInfoButton.setText(getString(R.string.mine_ct_cardinfo_carowner_recalled));
				autoInfoButton.setVisibility(View.VISIBLE);
			} else {
				titleView.setTitle(getString(R.string.mine_owers));
				autoInfoButton.setVisibility(View.GONE);
				mentionText.setVisibility(View.VISIBLE);
				carNumberText.setVisibility(View.VISIBLE);
				relieveButton.setVisibility(View.VISIBLE);
				// tipView is created only on this path; for other types and codes it stays null.
				tipView = new PromptPopup(
						this,
						R.drawable.mine_owner_certification_1,
						getString(R.string.mine_ct_car_owers_unbind),
						"拨打<font color='blue'>4000-000-000</font>或者提供身份证、发票、行驶证、登记证书第一二三页拍照后以邮件形式发送至:<font color='blue'>support@company.example</font>");
				requestUnbindTip();
				checkImage.setBackgroundResource(R.drawable.ct_compelete);
			}
		} else if (certType == 2) {
			// Types 2 and 3 share updateStatusView, which checks certType itself for the texts
			// that differ between them.
			updateStatusView();
			titleView.setTitle(getString(R.string.mine_ct_fans_approve));
		} else if (certType == 3) {
			updateStatusView();
			titleView.setTitle(getString(R.string.mine_ct_riders));
		}
	}

	/**
	 * 提示文字
	 */
	private void updateStatusView() {
		mentionText.setVisibility(View.VISIBLE);
		String reson = "";
		// statusCode must be non-null here, since equals is called on it directly.
		if (statusCode.equals("0")) {
			reson = getResources().getString(R.string.mine_ct_cardinfo_ing);
			checkImage.setBackgroundResource(R.drawable.ct_waittingfor);
			carNumberText.setVisibility(View.GONE);
			mentionText.setText(getResources().getString(R.string.mine_ct_cardinfo_ing_1));
		} else if (statusCode.equals("2")) {
			carNumberText.setVisibility(View.VISIBLE);

			// The rejection reason for the current type is appended to a prefix text; an empty or
			// missing reason falls back to a generic message instead.
			if (certType == 2) {
				if (TextUtils.isEmpty(fansReason)) {
					carNumberText
							.setText(getResources().getString(
									R.string.mine_ct_cardinfo_recalled_2));
				} else {
					carNumberText.setText(getResources().getString(
							R.string.mine_ct_cardinfo_failed_passed)
							+ fansReason);
				}
			} else if (certType == 3) {
				if (TextUtils.isEmpty(clubReason)) {
					carNumberText
							.setText(getResources().getString(
									R.string.mine_ct_cardinfo_recalled_2));
				} else {
					carNumberText.setText(getResources().getString(
							R.string.mine_ct_cardinfo_failed_passed ) + clubReason);
				}
			}

			reson = getResources().getString(R.string.mine_ct_cardinfo_recalled);
			mentionText.setText(getResources().getString(R.string.mine_ct_cardinfo_recalled_1));
			checkImage.setBackgroundResource(R.drawable.ct_fail);
		} else if (statusCode.equals("1")) {
			carNumberText.setVisibility(View.GONE);
			if (certType == 2) {
				mentionText.setText(getResources().getString(R.string.mine_ct_cardinfo_preview_1));
			} else if(certType == 3){
				mentionText.setText(getResources().getString(R.string.mine_ct_cardinfo_preview_2));
			}

			checkImage.setBackgroundResource(R.drawable.ct_compelete);
			reson = getResources().getString(R.string.mine_ct_cardinfo_preview);
		} else {
			// 其他状态码：跳转到对应的认证页面
			Bundle bundle = new Bundle();
			// Codes other than "0", "1" and "2" open the matching form with the user name and
			// code; reson stays empty, so the button below is still made visible with empty text.
			bundle.putString(getString(R.string.intent_key_username), TApplication.userInfo.getUserName());
			bundle.putString(getString(R.string.intent_key_code), statusCode);
			if (certType == 2) {
				ActivityNavigator.startActivity(this, MineCTFansActivity.class, bundle);
			} else if (certType == 3) {
				ActivityNavigator.startActivity(this, MineCTRidersActivity.class, bundle);
			}
		}
		autoInfoButton.setText(reson);
		autoInfoButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取数据
	 */
	@Override
	protected void initGetData() {
		if (certType == 1) {
			// getExtras() must be non-null for types 1 to 3. Type 1 needs only the code; both
			// reasons are read for types 2 and 3, but updateStatusView uses fansReason only for 2
			// and clubReason only for 3.
			statusCode = getIntent().getExtras().getString(getString(R.string.intent_key_code));
		} else if (certType == 2 || certType == 3) {
			statusCode = getIntent().getExtras().getString(getString(R.string.intent_key_code));
			// 获取用户名
			userName = getIntent().getExtras().getString(getString(R.string.intent_key_username));

			fansReason = getIntent().getExtras().getString(getString(R.string.intent_key_fans_reson));

			clubReason = getIntent().getExtras().getString(getString(R.string.intent_key_club_reson));

		}
	}

	/**
	 * 获取控件点击事件
	 */
	@Override
	protected void widgetListener() {
		autoInfoButton.setOnClickListener(new FinishClickListener(this));
		// relieveButton gets its listener even when init left it hidden.
		relieveButton.setOnClickListener(new FinishPopupListener(this));
	}

	String userName;

	private String fansReason;
	private String clubReason;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 47 returning RESULT_OK closes this screen; super still runs for every
		// result.
		if (requestCode == 47 && resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void highlightText(String seletorString) {
		// The selector string is compiled as a regular expression, so it must be a valid pattern,
		// and characters such as '.' or '+' act as regex operators rather than literals. Every
		// match in the whole text is coloured, including any inside the two fixed resource
		// strings; e.g. selector "A1" in text "xA1y" colours the span from 1 to 3.
		String text = getString(R.string.mine_ct_have) + seletorString + getString(R.string.mine_ct_more);
		SpannableString spanString = new SpannableString(text);
		// 正则表达式
		Pattern pattern = Pattern.compile(seletorString);

		Matcher m = pattern.matcher(spanString);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		carNumberText.setText(spanString);
	}

	public void requestCertification() {
		FinishStatusTask task = new FinishStatusTask(this);
		ParallelTaskExecutor.execute(task);
	}

	public void requestUnbindTip() {
		FinishCountTask task = new FinishCountTask(this);
		ParallelTaskExecutor.execute(task);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only owner certification with status "1" re-requests on each resume, so returning to
		// this screen refreshes that state; other types show only the values taken from the
		// intent.
		if(certType == 1){
			if("1".equals(statusCode)){
				requestCertification();
			}
		}
	}
}
