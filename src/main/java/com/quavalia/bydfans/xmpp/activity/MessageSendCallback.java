/*
 * Receives the result of sending one chat message through the SDK's RequestCallback. Each outcome
 * scans the activity's message list for the entry whose getPinyin() equals messageId. It sets that
 * entry's send status, stores the status through updateMessageStatus, and refreshes the adapter.
 * Failure and exception paths also show a send-failed toast.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 消息发送回调
 */
class MessageSendCallback implements RequestCallback<Void> {
	final ChatActivity activity;
	final String messageId;
	
	MessageSendCallback(ChatActivity activity, String messageId) {
		this.activity=activity;
		this.messageId=messageId;
	}
	
	/**
	 * Status "1" marks the message as sent, both in the list and through updateMessageStatus.
	 */
	@Override
	public void onSuccess(Void param) {
		// A linear scan that stops at the first match, so a duplicate id updates only the earliest
		// entry; with no match, nothing changes.
		for (int i = 0; i < activity.messages.size(); i++) {
			if (activity.messages.get(i).getPinyin().equals(messageId)) {
				if (activity.messages.get(i) != null) {
					activity.messages.get(i).setSendStatus("1");
					activity.updateMessageStatus("1", messageId);
					activity.messageAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	
	@Override
	public void onFailed(int code) {
		// Status "2" marks the message as failed, both in the list and through
		// updateMessageStatus.
		for (int i = 0; i < activity.messages.size(); i++) {
			if (activity.messages.get(i).getPinyin().equals(messageId)) {
				if (activity.messages.get(i) != null) {
					activity.messages.get(i).setSendStatus("2");
					activity.updateMessageStatus("2", messageId);
					ToastUtils.showToast(activity,
							activity.getString(R.string.activity_chat_sendfail));
					activity.messageAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
    }
	
	@Override
	public void onException(Throwable exception) {
		// An exception is treated exactly like onFailed: status "2" plus the failure toast.
		for (int i = 0; i < activity.messages.size(); i++) {
			if (activity.messages.get(i).getPinyin().equals(messageId)) {
				if (activity.messages.get(i) != null) {
					activity.messages.get(i).setSendStatus("2");
					activity.updateMessageStatus("2", messageId);
					ToastUtils.showToast(activity,
							activity.getString(R.string.activity_chat_sendfail));
					activity.messageAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
    }
}
