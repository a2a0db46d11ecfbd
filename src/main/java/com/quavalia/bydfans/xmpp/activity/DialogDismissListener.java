/*
 * Closes the dialog and then finishes the chat activity. overridePendingTransition is called right
 * after finish, so the exit animations replace the default transition.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.app.Dialog;
import android.view.View;

import com.quavalia.bydfans.R;

/**
 * XMPP聊天界面Dialog取消事件监听类
 */
class DialogDismissListener implements View.OnClickListener {
	final ChatActivity activity;
	final Dialog dialog;

	DialogDismissListener(ChatActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
	}
}
