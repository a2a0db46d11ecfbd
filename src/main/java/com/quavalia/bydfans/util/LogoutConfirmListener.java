/*
 * Handles both buttons of the logout dialog: for any button it logs the session out, clears
 * MineFragment's loaded flag, makes sure ChatService is running and cancels notification 2, then
 * acts by button id. Button 2 returns MainActivity to its home tab or finishes any other activity;
 * button 1 does the same and also leads to login.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;
import com.quavalia.bydfans.xmpp.service.ChatService;

final class LogoutConfirmListener implements DialogClickListener {
	
	final Context context;

	LogoutConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		UserSession.logout();
		MineFragment.dataLoaded = false;

		// Starts ChatService only when TApplication reports it is not already running.
		if (!TApplication.isChatServiceRunning) {
			context.startService(new Intent(context, ChatService.class));
		}

		new NotificationHelper().cancelNotification(context, 2);
		
		switch (which) {
		case R.id.custom_dialog_btn_2: {
			if (context instanceof MainActivity) {
				((MainActivity) context).checkHomeTab();
			} else {
				// Outside MainActivity, static flags on BaseActivity are set before finishing;
				// button 1 also sets needGoLogin.
				BaseActivity.needFinish = true;
				((Activity) context).finish();
			}
		}
			break;
		case R.id.custom_dialog_btn_1: {
			if (context instanceof MainActivity) {
				((MainActivity) context).checkHomeTab();
				ActivityNavigator.startActivity(context, LoginOrRegistActivity.class);
			} else {
				BaseActivity.needFinish = true;
				BaseActivity.needGoLogin = true;
				((Activity) context).finish();
			}
		}
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
	
}
