package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 更新任务类
 */
class UpdateTask implements Runnable {
	final ChatActivity activity;
	final String status;
	final String messageId;

	UpdateTask(ChatActivity activity, String status, String messageId) {
		this.activity = activity;
		this.status = status;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		ChatDataManager mChatDataManager = new ChatDataManager();
		// Passes the status and the send-time key straight to updateMessageStatus, with no null or empty check
		// here.
		mChatDataManager.updateMessageStatus(status, messageId);
	}
}
