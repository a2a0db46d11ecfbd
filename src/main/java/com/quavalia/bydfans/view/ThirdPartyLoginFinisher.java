/*
 * Finishes a third-party login. It installs the returned account as the global user, prepares its
 * database, saves login info, and stores the platform type, openid, user name, an empty password
 * and the ticket, with the logged-in and auto-login flags set. It then broadcasts login completion
 * and opens MainActivity.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.SharedPrefs;

class ThirdPartyLoginFinisher implements Runnable
{
	final LoginView loginView;
	final ResponseBean loginResult;

	ThirdPartyLoginFinisher(final LoginView _parent, final ResponseBean _result)
	{
		this.loginView = _parent;
		this.loginResult = _result;
	}

	@Override
	public void run() {
		// Same account hand-over as LoginSuccessTask: the old global user is passed to copyFrom
		// before it is replaced.
		this.loginView.loginAccount = (UserInfoBean) this.loginResult.getObject();
		this.loginView.loginAccount.copyFrom(TApplication.userInfo);
		TApplication.userInfo = this.loginView.loginAccount;
		SharedPrefs prefs = SharedPrefs.getInstance(this.loginView.context.getString(R.string.spkey_file_userinfo),
				Context.MODE_PRIVATE);

		int clear2002Data = prefs.getInt(this.loginView.context.getString(R.string.spkey_value_isclear_data_2002),0);
		// The delete runs only while the version code is 2002 or lower and the flag is still 0;
		// saving 1 right after keeps it from repeating on later logins.
		if(DeviceInfo.getVersionCode() <= 2002 && clear2002Data == 0) {
			// TApplication.userInfo already points to the new account, so this delete and the
			// initDatabase below use the same number.
			DatabaseManager.deleteDatabase(TApplication.appContext,TApplication.userInfo.getDixunNumber());
			prefs.saveInt(this.loginView.context.getString(R.string.spkey_value_isclear_data_2002), 1);
		}
		DatabaseManager.initDatabase(this.loginView.loginAccount.getDixunNumber());
		this.loginView.saveLoginInfo();
		// LoginSuccessTask blanks spkey_plat_type and spkey_plat_openid; here they receive
		// refreshToken (the platform type) and openId.
		prefs.saveString(this.loginView.context.getString(R.string.spkey_file_loginway), "login_other_platform");
		prefs.saveString(this.loginView.context.getString(R.string.spkey_plat_type), this.loginView.refreshToken);
		prefs.saveString(this.loginView.context.getString(R.string.spkey_plat_openid), this.loginView.openId);
		prefs.saveString(this.loginView.context.getString(R.string.spkey_value_username), TApplication.userInfo.getUserName());
		prefs.saveString(this.loginView.context.getString(R.string.spkey_value_password), "");
		prefs.saveString(this.loginView.context.getString(R.string.spkey_value_ticket), this.loginView.loginAccount.getTicket());
		new ChatDataManager().saveUser(this.loginView.loginAccount);
		prefs.saveBoolean(this.loginView.context.getString(R.string.spkey_value_islogin), true);
		prefs.saveBoolean(this.loginView.context.getString(R.string.spkey_value_isautologin), true);
		FileUtils.init();
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.service.ChatService.login_finish"));
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list"));
		// Unlike LoginSuccessTask, this opens MainActivity rather than setting a result; the login
		// activity itself is not finished here.
		ActivityNavigator.startActivity(this.loginView.context, MainActivity.class);
		((Activity)this.loginView.context).overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}
}
