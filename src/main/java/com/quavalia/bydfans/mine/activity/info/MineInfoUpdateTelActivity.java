/*
 * Screen for changing the account phone number, with a check-code step and a countdown driven by
 * timerHandler and timerTask. sendCheckCode, verifyCode and submitTel each start a background task
 * on ParallelTaskExecutor, and the two button listeners receive this activity. saveTelAndFinish
 * stores the new number, masked, in userInfo and the local cache, broadcasts a refresh and returns
 * RESULT_OK, which MineInfoActivity handles as request 29.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

public class MineInfoUpdateTelActivity extends BaseActivity {

	private TitleView titleView;

	// 提交修改
	private Button telEditBtn;

	EditText telEdit;

	EditText checkCodeEdit;
	TextView remarkText;

	Button checkCodeButton;
	/**总的时间**/
	private final int countdownTotal = 120;
	/**剩余时间**/
	int countdown = countdownTotal;
	/**
	 * The handler and the runnable are both given this activity, so they can reach countdown,
	 * checkCodeButton and remarkText.
	 */
	final Handler timerHandler = new MineInfoHandler(MineInfoUpdateTelActivity.this);

	final Runnable timerTask = new CheckCodeCountdownTask(
			MineInfoUpdateTelActivity.this);

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_info_changetel;
	}

	@Override
	protected void findViews() {
		this.titleView = ((TitleView) findViewById(R.id.tv_mine_phone));
		this.titleView.setActivityFinish(this);

		this.checkCodeEdit = ((EditText) findViewById(R.id.edit_checkcode));

		this.remarkText = ((TextView) findViewById(R.id.txt_remark_code));

		this.telEditBtn = ((Button) findViewById(R.id.btn_phone_sumit));
		this.checkCodeButton = ((Button) findViewById(R.id.btn_checkcode));

		this.telEdit = ((EditText) findViewById(R.id.edit_tel));
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		this.checkCodeButton.setOnClickListener(new SendVerifyCodeListener(this));
		this.telEditBtn.setOnClickListener(new SubmitTelListener(this));
	}
	
	final void sendCheckCode() {
		ParallelTaskExecutor.execute(new VerifyTelTask(this,
				this, "加载中", true));
	}

	/**
	 * The number is masked with 3,4,4 before it is stored, so userInfo and the saved cache keep
	 * only the masked form, and MineInfoActivity displays that form unchanged.
	 */
	void saveTelAndFinish(ResponseBean result) {
		// 更改本地缓存字段，同时关闭修改手机界面
		TApplication.userInfo.setPhoneNum(
				StringUtils.maskString(telEdit.getText()
						.toString().trim(), 3, 4, 4));
		// 更新本地缓存
		new ChatDataManager()
				.saveUser(TApplication.userInfo);
		ToastUtils
				.showToast(MineInfoUpdateTelActivity.this,
						getString(R.string.hint_update_info_success));
		sendBroadcast(new Intent(
				"com.quavalia.bydfans.home.functions.winwin.activity.bank_refresh"));
		// RESULT_OK is set before finish, so the caller's onActivityResult receives it.
		setResult(RESULT_OK);
		finish();
	}

	void submitTel(String tel) {
		ParallelTaskExecutor.execute(new UpdateTelCallback(this, this, "加载中", true,
				tel));
	}
	
	final void verifyCode(String tel) {
		ParallelTaskExecutor.execute(new CheckCodeCallback(this,
				this, "加载中", true, tel));
	}

}
