/*
 * Click handler on the chat-settings screen that opens the send-chat activity in mode 3.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ChatSettingSendListener implements View.OnClickListener
{
	final ChatSettingActivity activity;
	ChatSettingSendListener(final ChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		// The mode is passed through a static field, not the intent, so it is assigned before the
		// start call.
		DiXunSendChatActivity.chatMode = 3;
		ActivityNavigator.startActivity(activity, DiXunSendChatActivity.class);
	}
}
