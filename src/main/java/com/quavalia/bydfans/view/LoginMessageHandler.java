/*
 * Runs login steps on the handler's thread by msg.what: 10 logs in with the openId and
 * refreshToken that the third-party auth captured, 20 closes the login activity with RESULT_OK,
 * and -10 shows the bind-failure toast.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.util.ToastUtils;

class LoginMessageHandler extends Handler {
	final LoginView loginView;

	LoginMessageHandler(final LoginView _parent)
	{
		this.loginView = _parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 10, 20 and -10 are ignored.
		switch(msg.what) {
			case 10:
				this.loginView.loginWithCredentials(this.loginView.openId, this.loginView.refreshToken);
				break;
			case 20:
				// Resetting MineFragment.dataLoaded before finishing matches what
				// LoginSuccessTask.onResponseSuccess does.
				MineFragment.dataLoaded = false;
				((Activity)this.loginView.context).setResult(Activity.RESULT_OK);
				((Activity)this.loginView.context).finish();
				((Activity)this.loginView.context).overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
				break;
			case -10:
				ToastUtils.showToast(this.loginView.context, this.loginView.context.getString(R.string.activity_login_bind_fail));
				break;
		}
	}
}
