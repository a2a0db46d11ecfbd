/*
 * Looks up the stored status of one message, on whatever thread runs it, and sets the activity's
 * chatEnabled flag from the result.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 聊天状态检查
 */
class ChatStatusChecker implements Runnable {
	final ChatActivity activity;
	final String messageId;
	
	ChatStatusChecker(ChatActivity activity, String messageId) {
		this.activity=activity;
		this.messageId=messageId;
	}
	@Override
	public void run() {
		//查询状态
		String status=new ChatDataManager().queryStatus(messageId);
		// With no stored status, chat is enabled. Status "3" or "4" disables chat and "1" or "2"
		// enables it. Any other value leaves the flag as it was.
		if (status!=null) {
			//都不能聊天
			if ("4".equals(status)||
				"3".equals(status)) {
				activity.chatEnabled=false;
				
			} else if ("2".equals(status)||
					"1".equals(status)) {
				activity.chatEnabled=true;
			}
			
		} else {
			activity.chatEnabled=true;
		}
	}
}
