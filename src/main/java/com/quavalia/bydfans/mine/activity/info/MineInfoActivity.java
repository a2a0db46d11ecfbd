/*
 * Shows the signed-in user's profile, read from the shared TApplication.userInfo, and lets each
 * row be edited. A row click either opens a popup (avatar source, gender, birth date) or starts
 * another screen with a request code. onActivityResult matches each code to its result, updates
 * userInfo and the views, and for gender, city and birthday calls updateInfo with type 1, 2 or 3.
 * Avatar pictures from results 10 and 11 go through the system crop screen, which writes to
 * TApplication.headImagePath, and result 12 then uploads that file. initGetData must run before
 * widgetListener, because widgetListener attaches a listener to datePicker.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.mine.view.GenderPopup;
import com.quavalia.bydfans.mine.view.TakePhotoPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.RoundImage;

import java.io.File;
import java.util.Calendar;

public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;

	RoundImage headIcon; // 头像

	private TextView accountsText; // 用户名

	TextView birthdayText; // 生日

	TextView cityText;// 城市

	private Button logoutButton; // 注销按钮

	private TextView nameText; // 姓名

	private TextView nicknameText; // 昵称

	private TextView phoneText; // 手机

	private TextView signText; // 签名

	TextView sexText; // 性别

	private RelativeLayout signLayout;

	private RelativeLayout nameLayout;

	private RelativeLayout nicknameLayout;
	private RelativeLayout birthdayLayout;

	private RelativeLayout sexLayout;

	private RelativeLayout cityLayout;
	private RelativeLayout passwordLayout;

	private RelativeLayout phoneLayout;
	private RelativeLayout thirdLayout;
	private RelativeLayout headLayout;
	private RelativeLayout codeLayout;

	private TakePhotoPopup headPopup;
	private AccountApi dataHelper;

	DateTimePickerPopup datePicker;

	private GenderPopup sexPopup;
	/**
	 * After refreshViews, sex, cityName and provinceName hold the raw userInfo values. birthday
	 * holds the value that the last accepted birthday pick replaced.
	 */
	String sex, cityName, provinceName, birthday;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_info;

	}

	@Override
	protected void findViews() {
		// 获取头部标题
		this.titleView = (TitleView) findViewById(R.id.tv_mine_info);
		this.titleView.setActivityFinish(this);
		// 获取各个组件
		// 头像组件初始化
		this.headIcon = (RoundImage) findViewById(R.id.img_head_icon);
		this.accountsText = (TextView) findViewById(R.id.txt_accounts);
		this.birthdayText = (TextView) findViewById(R.id.txt_birdate);
		this.cityText = ((TextView) findViewById(R.id.txt_city));
		this.logoutButton = ((Button) findViewById(R.id.btn_logout));
		this.nameText = ((TextView) findViewById(R.id.txt_name));
		this.nicknameText = ((TextView) findViewById(R.id.txt_nickname));
		this.phoneText = ((TextView) findViewById(R.id.txt_phone));
		this.signText = ((TextView) findViewById(R.id.txt_sign));
		this.sexText = ((TextView) findViewById(R.id.txt_sex));
		this.birthdayLayout = ((RelativeLayout) findViewById(R.id.rl_birdate));
		this.cityLayout = ((RelativeLayout) findViewById(R.id.rl_city));
		this.nameLayout = ((RelativeLayout) findViewById(R.id.rl_name));
		this.nicknameLayout = ((RelativeLayout) findViewById(R.id.rl_nickname));
		this.phoneLayout = ((RelativeLayout) findViewById(R.id.rl_phone));
		this.passwordLayout = ((RelativeLayout) findViewById(R.id.rl_pwd));
		this.signLayout = ((RelativeLayout) findViewById(R.id.rl_sign));
		this.thirdLayout = ((RelativeLayout) findViewById(R.id.rl_third));
		this.headLayout = ((RelativeLayout) findViewById(R.id.rl_head));
		this.sexLayout = ((RelativeLayout) findViewById(R.id.rl_sex));
		this.codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
	}

	@Override
	protected void init() {
		// refreshViews writes into the views that findViews looked up, so findViews must already
		// have run.
		refreshViews();
		LogUtil.debug("===========>>" + TApplication.userInfo.toString());
	}

	@Override
	protected void initGetData() {
		this.headPopup = new TakePhotoPopup(this);
		this.dataHelper = new AccountApi();
		this.sexPopup = new GenderPopup(this, this);
		this.datePicker = new DateTimePickerPopup(this, 3);
	}

	@Override
	protected void widgetListener() {
		this.birthdayLayout.setOnClickListener(this);
		this.cityLayout.setOnClickListener(this);
		this.nameLayout.setOnClickListener(this);
		this.nicknameLayout.setOnClickListener(this);
		this.phoneLayout.setOnClickListener(this);
		this.passwordLayout.setOnClickListener(this);
		this.signLayout.setOnClickListener(this);
		this.thirdLayout.setOnClickListener(this);
		this.logoutButton.setOnClickListener(this);
		this.headLayout.setOnClickListener(this);
		this.sexLayout.setOnClickListener(this);
		this.codeLayout.setOnClickListener(this);

		// datePicker is created in initGetData, so that hook has to run first or this line throws.
		this.datePicker.setOnDateSelectedListener(new BirthDateListener(this));
	}

	/**
	 * 刷新界面
	 */
	public void refreshViews() {
		this.accountsText.setText(TApplication.userInfo.getUserName());
		this.birthdayText.setText(TApplication.userInfo.getBirthday());
		this.cityName = TApplication.userInfo.getCity();
		this.provinceName = TApplication.userInfo.getProvince();
		// When province and city are the same string, e.g. both "X", only "X" is shown; otherwise
		// both are shown, separated by two spaces.
		if (this.provinceName.equals(this.cityName))
			this.cityText.setText(this.cityName);
		else

			this.cityText.setText(this.provinceName + "  " + this.cityName);
		this.nameText.setText(TApplication.userInfo.getRealName());
		this.nicknameText.setText(TApplication.userInfo.getUserName());
		// The phone is shown masked only when it is non-empty and does not start with "0";
		// otherwise the view keeps its previous text.
		if (!StringUtils.isEmpty(TApplication.userInfo.getPhoneNum())
				&& !TApplication.userInfo.getPhoneNum().substring(0, 1).equals("0")) {
			this.phoneText.setText(StringUtils.maskString(
					TApplication.userInfo.getPhoneNum(), 3, 3, 5));
		}
		this.signText.setText(TApplication.userInfo.getSignature());
		this.sex = TApplication.userInfo.getSex();

		// The stored code "1" is shown as the man label and "0" as the woman label; any other
		// value, including null, shows an empty string.
		if ("1".equals(this.sex))
			this.sex = getString(R.string.man);
		else if ("0".equals(this.sex))
			this.sex = getString(R.string.woman);
		else
			this.sex = "";
		this.sexText.setText(this.sex);
		// Resets the field to the raw code, so later code sees "1"/"0" and not the display label.
		this.sex = TApplication.userInfo.getSex();
		this.cityName = TApplication.userInfo.getCity();
		this.provinceName = TApplication.userInfo.getProvince();
		// Every refresh ends by reloading the avatar.
		loadUserInfo();

	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// This activity sends the same action itself after a signature change, and the account
		// screen after a rename, so those edits also reload the avatar.
		if (intent.getAction().equals("com.quavalia.bydfans.action.mine.updatemessage")) {
			loadUserInfo();

		}
		super.onReceive(context, intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 12 && resultCode == RESULT_OK) {

			// The crop screen writes to headImagePath, so the upload runs only if that file
			// exists; a cancelled crop returns no RESULT_OK and nothing happens.
			if (new File(TApplication.headImagePath).exists()) {
				uploadHeadImage(new File(TApplication.headImagePath).getAbsolutePath());
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			// 获取图像
			Uri uri = Uri.fromFile(new File(TApplication.headImagePath));
			// 裁剪照片
			cropPhoto(uri);

		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			// An album pick without data is ignored; otherwise its URI is cropped the same way as
			// a camera shot.
			if (data != null) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
		} else if (requestCode == 3 && resultCode == 32) {
			// The city picker answers with result code 32, and its extras hold a CityBean under
			// the select-city string key.
			Bundle bundle = data.getExtras();
			CityBean bean = (CityBean) bundle
					.get(getString(R.string.activity_function_select_city));
			TApplication.userInfo.setCity(bean.getCityName());
			TApplication.userInfo.setProvince(bean.getProvinceName());
			// Type 2 sends the city change that was just stored in userInfo.
			updateInfo(2);
		} else if (requestCode == 7 && resultCode == 6) {
			// The signature screen answers with result code 6; the text is reread from userInfo.
			this.signText.setText(TApplication.userInfo.getSignature());

			sendBroadcast(new Intent("com.quavalia.bydfans.action.mine.updatemessage"));
		} else if (requestCode == 29 && resultCode == RESULT_OK) {// 电话号码
			// The number is shown as stored, without the 3,3,5 masking that refreshViews applies;
			// the phone screen stores it already masked.
			this.phoneText.setText(TApplication.userInfo.getPhoneNum());
		} else if (requestCode == 31 && resultCode == RESULT_OK) {// 姓名
			this.nameText.setText(TApplication.userInfo.getRealName());
		} else if (requestCode == 30 && resultCode == RESULT_OK) {// 昵称
			// A nickname change redraws every row, because both the account row and the nickname
			// row show getUserName.
			refreshViews();
		} else if (requestCode == 28 && resultCode == RESULT_OK) {
			// After a password change this screen closes as well.
			finish();
		} else if (requestCode == 36 && resultCode == RESULT_OK) {
			// 当前毫秒数
			long nowTime = System.currentTimeMillis();
			// 选择时间
			long chooseTime = StringUtils.parseDate(
					data.getStringExtra(getString(R.string.choose_date)),
					"yyyy-MM-dd");

			// A picked date after the present, e.g. a "yyyy-MM-dd" string for a day later than
			// today, only shows a toast and leaves userInfo unchanged.
			if (chooseTime > nowTime) {
				ToastUtils
						.showToast(this,
								getString(R.string.activity_userinfo_birth_select));
			} else {
				// Keeps the old birthday in the field before userInfo is overwritten and type 3 is
				// sent.
				birthday = TApplication.userInfo.getBirthday();
				String chooseDate = data.getStringExtra(getString(R.string.choose_date));
				TApplication.userInfo.setBirthday(chooseDate);
				this.birthdayText.setText(chooseDate);
				updateInfo(3);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop activity for a square 1:1 JPEG of 150x150. return-data is false, so the
	 * image is written to headImagePath instead of being returned in the intent, and request 12
	 * reads it from there.
	 */
	private void cropPhoto(Uri uri) {
		// 裁剪要调用Android内部裁剪图片功能，该功能为Intent，与startActivityForResult配合
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		// 输出地址
		intent.putExtra("output", Uri.fromFile(new File(TApplication.headImagePath)));
		startActivityForResult(intent, 12);
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 *            图片路径
	 */
	private void uploadHeadImage(String path) {
		// Runs UploadPortraitTask on ParallelTaskExecutor with the loading_mention text, handing
		// it this activity and the file path.
		ParallelTaskExecutor.execute(new UploadPortraitTask(this,
				this,
				getString(R.string.loading_mention),
				true, path));

	}

	/**
	 * 上传文件
	 * 
	 * @param path
	 *            文件路径
	 */
	final void uploadFile(String path) {
		ParallelTaskExecutor.execute(new UpdateInfoTask(this,
				this,
				getString(R.string.loading_mention),
				true, path));
	}

	/**
	 * The callers in this class pass 1 for gender, 2 for city and 3 for birthday, after the new
	 * value is already stored in userInfo.
	 */
	void updateInfo(int type) {
		ParallelTaskExecutor.execute(new UpdateUserInfoTask(this,
				this,
				"加载中",
				true, type));
	}

	final void loadUserInfo() {
		// 加载图片前先显示默认头像
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_default_portrait);
		// The default portrait is set synchronously, so the old avatar is not left on screen while
		// BitmapLoader fetches the portrait asynchronously.
		headIcon.setImageBitmap(bm);

		new BitmapLoader().loadImageByIndex(this,
				TApplication.userInfo.getPortrait(), 1, 1000,
				new AvatarLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		// The request codes used here must match the branches in onActivityResult: 3 city, 7
		// signature, 28 password, 29 phone, 30 nickname, 31 name.
		switch (v.getId()) {
		case R.id.rl_sex:
			this.sexPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.rl_head:
			this.headPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.rl_nickname:
			Intent nicknameIntent = new Intent(this,
					MineUpdateRelNameActivity.class);
			nicknameIntent.putExtra(
					getString(R.string.activity_mine_changname), "2");
			// editType is a static field shared with MineUpdateRelNameActivity; it is set to 1 for
			// the nickname here and to 2 for the real name below, together with the extras "2" and
			// "1".
			MineUpdateRelNameActivity.editType = 1;
			startActivityForResult(nicknameIntent, 30);
			break;
		case R.id.rl_code:
			ActivityNavigator.startActivity(MineInfoActivity.this,
					MineCodeActivity.class);
			break;
		case R.id.rl_sign:
			ActivityNavigator.startActivityForResult(MineInfoActivity.this,
					MineUpdateSignatureActivity.class, 7);
			break;
		case R.id.rl_name:// 姓名
			Intent relIntent = new Intent(this, MineUpdateRelNameActivity.class);
			relIntent.putExtra(getString(R.string.activity_mine_changname), "1");
			MineUpdateRelNameActivity.editType = 2;
			startActivityForResult(relIntent, 31);
			break;
		case R.id.rl_birdate:
			LogUtil.debug("=====>>>>> 修改生日");
			// A stored birthday holds only the date, so a fixed time of 13:00:00 is appended to
			// form the picker's date-time string.
			if (!TextUtils.isEmpty(TApplication.userInfo.getBirthday())) {
				// 默认选择下午1点
				datePicker.setCurrentTime(TApplication.userInfo.getBirthday()
						+ " 13:00:00");
			} else {
				Calendar calendar = Calendar.getInstance();

				// Calendar.MONTH is zero-based, hence the +1, and the fields are not zero-padded;
				// on 7 March at 14:05:09 this gives the year, then "-3-7 15:5:9", because the hour
				// is also shifted by one.
				String initDate = calendar.get(Calendar.YEAR) + "-"
						+ (calendar.get(Calendar.MONTH) + 1) + "-"
						+ calendar.get(Calendar.DATE) + " "
						+ (calendar.get(Calendar.HOUR_OF_DAY) + 1) + ":"
						+ calendar.get(Calendar.MINUTE) + ":"
						+ calendar.get(Calendar.SECOND);

				datePicker.setCurrentTime(initDate);
			}
			this.datePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.rl_city:
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.function_activity_type), "1");
			ActivityNavigator.startActivityForResult(MineInfoActivity.this,
					SelectCityMenuActivity.class, bundle, 3);
			break;
		case R.id.rl_pwd:
			ActivityNavigator.startActivityForResult(MineInfoActivity.this,
					MineUpdatePasswordActivity.class, 28);
			break;
		case R.id.rl_phone:
			ActivityNavigator.startActivityForResult(MineInfoActivity.this,
					MineInfoUpdateTelActivity.class, 29);
			break;
		case R.id.rl_third:
			ActivityNavigator.startActivityForResult(MineInfoActivity.this,
					MineThridBoundActivity.class, 40);
			break;
		case R.id.btn_logout:
			ConfirmDialog dialog=new ConfirmDialog(this);
			dialog.setCancelable(true);
			dialog.setTitle(getString(R.string.activity_login_exit_dialog_title));
			dialog.setMessage(getString(R.string.activity_login_exit_dialog_message));
			// The confirm button's handling is delegated to LogoutConfirmListener, and cancel to
			// CancelDialogListener.
			dialog.setPositiveButton(new LogoutConfirmListener(this));
			dialog.setNegativeButton(new CancelDialogListener(this));
			dialog.show();
			break;
		// Handles the two ids in the gender popup: the first stores sex "1" and the second stores
		// "0", matching the labels in refreshViews, and then type 1 is sent.
		case R.id.txt_take_photo:
			this.sexPopup.dismiss();
			TApplication.userInfo.setSex("1");
			updateInfo(1);
			break;
		case R.id.txt_album:
			this.sexPopup.dismiss();
			TApplication.userInfo.setSex("0");
			updateInfo(1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
