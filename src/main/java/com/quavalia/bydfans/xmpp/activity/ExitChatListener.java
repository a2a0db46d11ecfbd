/*
 * Leaves the chat screen. It broadcasts the chat-exit action for any registered receiver, finishes
 * the activity, hides the keyboard and plays the exit animation.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

/**
 * 退出该聊天界面
 */
class ExitChatListener implements View.OnClickListener {
	final ChatActivity activity;
	
	ExitChatListener(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent
				("com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data");
		activity.sendBroadcast(intent);
		activity.finish();
		ViewUtils.toggleSoftInput(false, 
				activity);
		// overridePendingTransition runs right after finish(), so these animations apply to this
		// closing screen.
		activity.overridePendingTransition(
				R.anim.exit_enter,
				R.anim.exit_exit);
	}
}
