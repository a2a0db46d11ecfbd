/*
 * Confirm button of showLoginExpiredDialog: closes the dialog, then opens LoginOrRegistActivity
 * for a result with request code 42, which the calling activity receives in onActivityResult.
 */
package com.quavalia.bydfans.util;

import android.content.Context;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class OpenLoginListener implements DialogClickListener {

	final Context context;

	OpenLoginListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		ActivityNavigator.startActivityForResult(context, LoginOrRegistActivity.class, 42);
	}
}
