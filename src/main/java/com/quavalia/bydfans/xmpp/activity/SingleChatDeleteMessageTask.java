/*
 * Deletes one message by id from the chat store, then broadcasts the update-UI action.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * XMPP聊天界面删除消息任务类
 */
class SingleChatDeleteMessageTask implements Runnable {
	final ChatActivity activity;
	final String messageId;

	SingleChatDeleteMessageTask(ChatActivity activity, String messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		ChatDataManager mChatDataManager = new ChatDataManager();
		// Only a sourceFlag of exactly "1" selects deleteSourceMessage. A null, empty or other
		// flag uses deleteMessage.
		if (!TextUtils.isEmpty(activity.sourceFlag) && activity.sourceFlag.equals("1")) {
			mChatDataManager.deleteSourceMessage(messageId);
		} else {
			mChatDataManager.deleteMessage(messageId);
		}
		// The broadcast is sent whichever delete ran.
		Intent intent = new Intent();
		intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
		activity.sendBroadcast(intent);
	}
}
