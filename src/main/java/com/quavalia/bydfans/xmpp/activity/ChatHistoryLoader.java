/*
 * Loads one page of stored messages for the current chat partner, on whatever thread runs it, and
 * posts them to the activity's handler so the chat list can refresh.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

/**
 * 读取历史消息
 */
class ChatHistoryLoader implements Runnable {
	final ChatActivity activity;
	ChatHistoryLoader(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// The page is chosen by activity.pageCount; the list goes to the handler as message 3,
		// with arg1 0 and arg2 set to the number of records.
		ArrayList<ChatShowBean> records=new ChatDataManager().loadMessages(
				TApplication.chatObject.getId(),activity.pageCount);
        //刷新界面
		MessageSender.sendMessage(activity.handler,
				3, 0, records.size(), records);
	}
}
