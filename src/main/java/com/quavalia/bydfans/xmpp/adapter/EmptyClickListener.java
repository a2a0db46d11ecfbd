/*
 * Its onClick is empty, so a view given this listener takes clicks and does nothing with them.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

/**
 * 空的点击监听
 * 
 */
class EmptyClickListener implements View.OnClickListener{

	final GroupChatAdapter chatAdapter;

	EmptyClickListener(GroupChatAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View v) {
	}
}
