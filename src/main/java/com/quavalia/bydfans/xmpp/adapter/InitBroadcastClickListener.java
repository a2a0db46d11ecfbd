/*
 * On each click, broadcasts the chat input-initialization action through the ChatAdapter's
 * context; this is the same action ChatInitClickListener sends for GroupChatAdapter.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 点击时发送初始化输入框的广播
 * 
 */
class InitBroadcastClickListener implements View.OnClickListener{

	final ChatAdapter chatAdapter;

	InitBroadcastClickListener(ChatAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
			"com.quavalia.bydfans.xmpp.adapter.Chat.init.input");
		chatAdapter.context.sendBroadcast(intent);
	}
}
