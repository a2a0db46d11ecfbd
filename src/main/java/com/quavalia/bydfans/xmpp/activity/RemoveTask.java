/*
 * Removes stored chat messages that match the given key and value through a new ChatDataManager.
 * No UI refresh or broadcast follows.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * XMPP聊天界面消息移除任务类
 */
class RemoveTask implements Runnable {
	final ChatActivity activity;
	final String key;
	final String value;

	RemoveTask(ChatActivity activity, String key, String value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		ChatDataManager mChatDataManager = new ChatDataManager();
		mChatDataManager.removeMessage(key, value);
	}
}
