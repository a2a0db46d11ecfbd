/*
 * On click, closes the dialog and broadcasts an intent whose action is chosen by shareType. Each
 * value from 4 through 9 maps to its own share action on the contact-selection screen.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 分享对话框点击事件监听类
 */
class ShareDialogClickListener implements View.OnClickListener {
	final ChatActivity activity;
	final Dialog dialog;
	final int shareType;

	ShareDialogClickListener(ChatActivity activity, Dialog dialog, int shareType) {
		this.activity = activity;
		this.dialog = dialog;
		this.shareType = shareType;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent();
		if (shareType == 4) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.news");
		} else if (shareType == 5) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.question");
		} else if (shareType == 6) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.activity");
		} else if (shareType == 7) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.store");
		} else if (shareType == 8) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.knowage");
		} else if (shareType == 9) {
			intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.letv");
		}
		// For a shareType outside 4–9 no action is set, yet the intent is still broadcast.
		activity.sendBroadcast(intent);
	}
}
