/*
 * Deferred action for the chat button listener that makes the activity's face panel visible when
 * it runs.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	final ChatActivity.ChatButtonClickListener owner;
	
	ShowEmptyRunnable(ChatActivity.ChatButtonClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.activity.faceView.setVisibility(View.VISIBLE);
	}
}
