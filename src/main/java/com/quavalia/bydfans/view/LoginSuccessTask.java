/*
 * Completes a server login. fetchResponse installs the returned account as the app-wide user,
 * loads message tips, prepares that user's database, saves login info and broadcasts the
 * login-finished and list-refresh actions. onResponseSuccess then closes the login activity with
 * RESULT_OK. ThirdPartyLoginFinisher runs the same setup steps but stores platform details and
 * opens MainActivity instead.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

class LoginSuccessTask extends ResponseTask{
	final LoginView loginView;
	final ResponseBean loginResult;

	LoginSuccessTask(final LoginView _parent, final ResponseBean _result)
	{
		this.loginView = _parent;
		this.loginResult = _result;
	}

	@Override
	public DataResponse fetchResponse() {
		// The response object must be a UserInfoBean; any other type throws ClassCastException
		// here.
		this.loginView.loginAccount = (UserInfoBean) this.loginResult.getObject();
		// The previous global user is passed to copyFrom before the next line replaces
		// TApplication.userInfo with the new account.
		this.loginView.loginAccount.copyFrom(TApplication.userInfo);
		TApplication.userInfo = this.loginView.loginAccount;
		MessageTipsStore.loadMessageTips();
		// On version code 2002 or lower, this user's database is deleted before initDatabase, once:
		// as in ThirdPartyLoginFinisher, the stored flag is set to 1 after the delete.
		SharedPrefs prefs = SharedPrefs.getInstance(this.loginView.context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
		if(DeviceInfo.getVersionCode() <= 2002 && prefs.getInt(this.loginView.context.getString(R.string.spkey_value_isclear_data_2002), 0) == 0) {
			// TApplication.userInfo already points to the new account here, so the delete targets
			// the same number that initDatabase opens next.
			DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
			prefs.saveInt(this.loginView.context.getString(R.string.spkey_value_isclear_data_2002), 1);
		}
		// Comes after any delete, so the database is set up fresh rather than removed right after
		// opening.
		DatabaseManager.initDatabase(this.loginView.loginAccount.getDixunNumber());
		this.loginView.saveLoginInfo();
		FileUtils.init();
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.service.ChatService.login_finish"));
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list"));
		this.loginView.context.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
		LogUtil.debug("========isLogin========>>>" + UserSession.isLoggedIn());
		// Blanking the stored platform type and openid separates this login from a third-party
		// one; ThirdPartyLoginFinisher fills these keys instead.
		prefs.saveString(this.loginView.context.getString(R.string.spkey_plat_type), "");
		prefs.saveString(this.loginView.context.getString(R.string.spkey_plat_openid), "");
		DataResponse result = new DataResponse();
		result.setSuccess(true);
		return result;
	}

	@Override
	public void onResponseSuccess(DataResponse data) {
		MineFragment.dataLoaded = false;
		((Activity)this.loginView.context).setResult(Activity.RESULT_OK);
		((Activity)this.loginView.context).finish();
		((Activity)this.loginView.context).overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}

	@Override
	public void onResponseFail(DataResponse data) {

	}

}
