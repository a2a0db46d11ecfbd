package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 更新任务类
 */
class UpdateTask implements Runnable {
	final ChatActivity activity;
	final String fileName;
	final String messageId;

	UpdateTask(ChatActivity activity, String fileName, String messageId) {
		this.activity = activity;
		this.fileName = fileName;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		ChatDataManager mChatDataManager = new ChatDataManager();
		// Passes fileName and messageId straight to updateMessage, with no null or empty check
		// here.
		mChatDataManager.updateMessage(fileName, messageId);
	}
}
