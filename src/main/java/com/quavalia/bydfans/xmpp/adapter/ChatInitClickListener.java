/*
 * On any click, sends a broadcast with the chat input-initialization action through the group chat
 * adapter's context; the clicked view itself is ignored.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 点击时发送初始化输入框的广播
 * 
 */
class ChatInitClickListener implements View.OnClickListener {

	final GroupChatAdapter chatAdapter;

	ChatInitClickListener(GroupChatAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View v) {
		chatAdapter.context.sendBroadcast(new Intent(
				"com.quavalia.bydfans.xmpp.adapter.Chat.init.input"));
	}
}
