/*
 * Deferred action for the chat button listener that shows the activity's more-options grid and
 * then fills it with setupMoreGrid.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class ShowNoticeRunnable implements Runnable {
	final ChatActivity.ChatButtonClickListener owner;
	
	ShowNoticeRunnable(ChatActivity.ChatButtonClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.activity.moreGrid.setVisibility(View.VISIBLE);
		owner.activity.setupMoreGrid();
	}
}
