/*
 * Marks the clicked message's stored status as "1", keyed by its pinyin field. The message is
 * looked up by the listener's position in the adapter's list.
 */
package com.quavalia.bydfans.xmpp.adapter;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

/**
 * Background task run for the clicked message.
 *
 */
class SendStatusTask implements Runnable {

	final ChatAdapter.MessageClickListener sourceHolder;

	SendStatusTask(ChatAdapter.MessageClickListener holder) {
		sourceHolder = holder;
	}

	@Override
	public void run() {
		ChatDataManager dataManager = new ChatDataManager();
		// The position is read only when the task runs, so a list changed before then yields
		// another item or an index error.
		ChatShowBean currentItem = sourceHolder.adapter.messages
				.get(sourceHolder.position);
		dataManager.updateMessageStatus("1", currentItem.getPinyin());
	}
}
