/*
 * Receives the ShareSDK authorisation result, copies the platform's identity values into LoginView
 * fields and signals uiHandler: message 10 on success, -10 on error and nothing on cancel. Every
 * callback removes the account from sharePlatform.
 */
package com.quavalia.bydfans.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ThirdPartyAuthListener implements PlatformActionListener
{
	final LoginView loginView;

	ThirdPartyAuthListener(final LoginView _parent)
	{
		this.loginView = _parent;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		this.loginView.sharePlatform.removeAccount();
		this.loginView.uiHandler.sendEmptyMessage(-10);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		// refreshToken holds the platform type here. For "wechat", openId comes from the "unionid"
		// entry of the result map; for any other platform it comes from the platform database's
		// user id.
		if (this.loginView.refreshToken.equals("wechat")) {
			this.loginView.openId = hashMap.get("unionid").toString();
		}
		else {
			this.loginView.openId = platform.getDb().getUserId();
		}

		this.loginView.unionId = platform.getDb().getUserName();
		this.loginView.accessToken = platform.getDb().getUserIcon();
		this.loginView.sharePlatform.removeAccount();
		this.loginView.uiHandler.sendEmptyMessage(10);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		this.loginView.sharePlatform.removeAccount();
	}

}
