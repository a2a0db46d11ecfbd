package com.quavalia.bydfans.xmpp.adapter;

import android.content.Intent;
import android.view.View;

class ResendGroupMessageListener implements View.OnClickListener{

	final ShowPopupClickListener parent;

	ResendGroupMessageListener(ShowPopupClickListener parent){
		this.parent = parent;
	}

	/**
	 * Broadcasts the stored message bean under the send-message action (the group chat sends it
	 * again), then closes the popup.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.quavalia.bydfans.service.ChatService.send_message");
		intent.putExtra("message_bean", parent.message);
		parent.chatAdapter.context.sendBroadcast(intent);
		parent.chatAdapter.popupMenu.dismiss();
	}
}
