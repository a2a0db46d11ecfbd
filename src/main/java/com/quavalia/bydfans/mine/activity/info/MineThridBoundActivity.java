/*
 * Lists the QQ, WeChat, Sina Weibo, Taobao and email bindings of the account, loading their state
 * in the background through ThirdBoundLoadCallback at init. A row's selected state marks it as
 * bound. Clicking an unbound row authorizes through ShareSDK, whose callbacks go to
 * platformListener and shareHandler, and bindAccount sends an openId and type to the server task.
 * Clicking a bound row opens MineUnwrapActivity with request 38, and on RESULT_OK onActivityResult
 * resets the row named by platformType to its unbound look.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AppInstallChecker;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第三方绑定
 * 
 */
public class MineThridBoundActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleView titleView; // 标题

	RelativeLayout qqLayout; // QQ绑定布局
	private RelativeLayout taobaoLayout; // 淘宝绑定布局
	private RelativeLayout emailLayout; // 邮箱绑定布局
	RelativeLayout weiboLayout; // 微博绑定布局
	RelativeLayout weixinLayout; // 微信绑定布局

	TextView qqText; // QQ绑定显示文本
	private TextView taobaoText; // 淘宝绑定显示文本
	private TextView emailText; // 邮箱绑定显示文本
	TextView weiboText; // 微博绑定显示文本
	TextView weixinText; // 微信绑定显示文本

	String qqOpenId; // qq第三方绑定唯一性标识
	String weiboOpenId; // 新浪微博第三方绑定唯一性标识
	String weixinOpenId; // 微信第三方绑定唯一性标识
	String taobaoOpenId;
	String emailAddress;

	ArrayList<HashMap<String, String>> dataList; // 第三方绑定数据列表

	/**
	 * Set by authorize to the platform being authorized, or left null if ShareSDK returns none.
	 */
	Platform currentPlatform = null;

	TextView qqLeftText;// QQ绑定左侧icon
	TextView weixinLeftText;// 微信绑定左侧icon
	// 新浪微博绑定左侧icon
	TextView sinaLeftText;
	private TextView emailLeftText;

	private final int boundCode = 10; // 绑定成功code

	private final int unboundCode = -10; // 解绑成功code

	private final int failCode = 20; // 绑定或者解绑失败code

	/**
	 * Set on every row click before a platform or unbind screen starts; onActivityResult reads it
	 * to know which row to reset, so it must still name that row when the result arrives.
	 */
	String platformType = ""; // 第三方绑定类型

	/**
	 * One listener instance is reused for every platform that authorize sets up.
	 */
	private final PlatformActionListener platformListener = new ThirdBoundPlatformListener(
			this);

	final Handler shareHandler = new ThirdBoundHandler(
			MineThridBoundActivity.this);

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_thrid_bound;
	}

	@Override
	protected void findViews() {
		this.titleView = (TitleView) findViewById(R.id.tv_mine_third); // 标题
		this.titleView.setActivityFinish(MineThridBoundActivity.this); // 设置返回事件

		this.qqLayout = (RelativeLayout) findViewById(R.id.rl_bound_qq);
		this.emailLayout = ((RelativeLayout) findViewById(R.id.rl_bound_email));
		this.taobaoLayout = ((RelativeLayout) findViewById(R.id.rl_bound_taobao));
		this.weiboLayout = ((RelativeLayout) findViewById(R.id.rl_bound_weibo));
		this.weixinLayout = ((RelativeLayout) findViewById(R.id.rl_bound_weixin));

		this.qqText = ((TextView) findViewById(R.id.txt_bound_qq));
		this.emailText = ((TextView) findViewById(R.id.txt_bound_email));
		this.taobaoText = ((TextView) findViewById(R.id.txt_bound_taobao));
		this.weiboText = ((TextView) findViewById(R.id.txt_bound_weibo));
		this.weixinText = ((TextView) findViewById(R.id.txt_bound_weixin));

		this.emailLeftText = ((TextView) findViewById(R.id.txt_left_email));
		this.qqLeftText = ((TextView) findViewById(R.id.txt_left_qq));
		this.weixinLeftText = ((TextView) findViewById(R.id.txt_left_weixin));
		this.sinaLeftText = ((TextView) findViewById(R.id.txt_left_sina));
	}

	@Override
	protected void init() {
		loadBoundState();
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		this.qqLayout.setOnClickListener(this);// QQ
		this.emailLayout.setOnClickListener(this);// 邮箱
		this.taobaoLayout.setOnClickListener(this);// 淘宝
		this.weiboLayout.setOnClickListener(this);// 微博
		this.weixinLayout.setOnClickListener(this);// 微信
	}

	@Override
	public void onClick(View v) {
		// The bundle is filled only in the branches for bound rows, which pass it to
		// MineUnwrapActivity.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_bound_qq:
			platformType = "qq"; // qq绑定
			// Unselected means not bound, so authorization starts; selected means bound, so the
			// unbind screen opens with this row's openId.
			if (!this.qqLayout.isSelected()) {
				authorize(QQ.NAME);
			} else {
				bundle.putString(getString(R.string.intent_thrid_type),
						platformType);
				bundle.putString(getString(R.string.intent_thrid_opneid),
						this.qqOpenId);
				ActivityNavigator.startActivityForResult(MineThridBoundActivity.this,
						MineUnwrapActivity.class, bundle, 38);
			}
			break;
		case R.id.rl_bound_weixin:
			platformType = "wechat"; // 微信绑定
			if (!this.weixinLayout.isSelected()) {// 如果有下载微信，则进入授权页面
				// Authorization with WeChat is attempted only when package com.tencent.mm is
				// installed; otherwise a toast explains why.
				if (AppInstallChecker.isInstalled("com.tencent.mm",
						MineThridBoundActivity.this)) {
					authorize(Wechat.NAME);
				} else {
					ToastUtils.showToast(this,
							getString(R.string.mine_third_bound_no_weixin));
				}
			} else {
				bundle.putString(getString(R.string.intent_thrid_opneid),
						this.weixinOpenId);
				bundle.putString(getString(R.string.intent_thrid_type),
						platformType);
				ActivityNavigator.startActivityForResult(MineThridBoundActivity.this,
						MineUnwrapActivity.class, bundle, 38);
			}
			break;
		case R.id.rl_bound_weibo:
			platformType = "sina_weibo"; // 新浪微博绑定
			if (!this.weiboLayout.isSelected()) {
				authorize(SinaWeibo.NAME);
			} else {
				bundle.putString(getString(R.string.intent_thrid_opneid),
						this.weiboOpenId);
				bundle.putString(getString(R.string.intent_thrid_type),
						platformType);
				ActivityNavigator.startActivityForResult(MineThridBoundActivity.this,
						MineUnwrapActivity.class, bundle, 38);
			}

			break;
		// Email binding only shows a toast; the Taobao row has a listener but no case here, so its
		// clicks do nothing.
		case R.id.rl_bound_email:
			ToastUtils.showToast(MineThridBoundActivity.this, getResources()
					.getString(R.string.mine_email_bound));
			break;
		}
	}

	/**
	 * 加载绑定状态
	 */
	private void loadBoundState() {
		ParallelTaskExecutor.execute(new ThirdBoundLoadCallback(
				MineThridBoundActivity.this, this, "加载中", true));
	}

	/**
	 * 更改icon
	 * 
	 * @param view
	 * @param id
	 */
	public void setLeftIcon(TextView view, int id) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have zero size.
		Drawable mineDrawable = getResources().getDrawable(id);
		mineDrawable.setBounds(0, 0, mineDrawable.getMinimumWidth(),
				mineDrawable.getMinimumHeight());
		view.setCompoundDrawables(mineDrawable, null, null, null);
	}

	/**
	 * 授权
	 * 
	 * @param platformName
	 *            第三方代码
	 */
	private void authorize(String platformName) {
		this.currentPlatform = ShareSDK.getPlatform(MineThridBoundActivity.this,
				platformName);
		// An unknown platform name yields null, and the click then does nothing.
		if (this.currentPlatform != null) {
			this.currentPlatform.setPlatformActionListener(this.platformListener);
			this.currentPlatform.SSOSetting(false);
			// Requests the user's info; success or failure is reported to platformListener.
			this.currentPlatform.showUser(null);
		}
	}

	/**
	 * 绑定授权信息给服务器
	 * 
	 * @param openId
	 *            第三方唯一性标识
	 * @param type
	 *            第三方类型
	 */
	void bindAccount(String openId, String type) {
		// Runs ThirdBindCallback in the background with the openId and platform type.
		ParallelTaskExecutor.execute(new ThirdBindCallback(this,
				this, "加载中", true, openId, type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one of the three checks below can match, because platformType holds a single value.
		if (requestCode == 38 && resultCode == RESULT_OK) {// 解绑
			if (this.platformType.equals("qq")) {// QQ
				setLeftIcon(this.qqLeftText, R.drawable.bind_qq_false);
				this.qqText.setText(getString(R.string.mine_bound_now_txt));
				this.qqLayout.setSelected(false);
			}
			if (this.platformType.equals("sina_weibo")) {// 新浪微博
				setLeftIcon(this.sinaLeftText, R.drawable.bind_sina_false);
				this.weiboText.setText(getString(R.string.mine_bound_now_txt));
				this.weiboLayout.setSelected(false);
			}
			if (this.platformType.equals("wechat")) {// 微信
				setLeftIcon(this.weixinLeftText, R.drawable.bind_weixin_false);
				this.weixinText.setText(getString(R.string.mine_bound_now_txt));
				this.weixinLayout.setSelected(false);
			}
		}
	}

}
