/*
 * Marks one stored message with status "1". The message is keyed by the pinyin value, which is its
 * send-time key, of the entry at position in activity.messages.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * XMPP聊天界面item发送任务类
 */
class ItemSendTask implements Runnable {
	final ChatActivity activity;
	final int position;

	ItemSendTask(ChatActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		new ChatDataManager().updateMessageStatus("1", activity.messages.get(position).getPinyin());
	}
}
