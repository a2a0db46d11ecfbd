/*
 * Loads one page of stored messages for TApplication.chatObject's user id, using
 * activity.pageCount. The list is posted to the handler.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

/**
 * XMPP聊天界面加载列表任务类
 */
class LoadListTask implements Runnable {
	final ChatActivity activity;

	LoadListTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// noMoreHistory is set to true before loading, whatever the page turns out to contain.
		activity.noMoreHistory = true;
		ArrayList<ChatShowBean> list = new ArrayList<>();
		ChatDataManager mChatDataManager = new ChatDataManager();
		list = mChatDataManager.loadMessages(TApplication.chatObject.getUserId(), activity.pageCount);
		// what 3 reaches SingleChatHandler, which hands arg1, arg2 (the row count) and the list to
		// updateMessages.
		MessageSender.sendMessage(activity.handler, 3, 1, list.size(), list);
	}
}
