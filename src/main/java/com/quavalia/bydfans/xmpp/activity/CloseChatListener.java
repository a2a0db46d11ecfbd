/*
 * Click handler that hides the soft keyboard of the chat activity through
 * ViewUtils.toggleSoftInput with false.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

/**
  * 取消软键盘
  */
class CloseChatListener implements View.OnClickListener {
	final ChatActivity activity;
	
	CloseChatListener(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		ViewUtils.toggleSoftInput(false, activity);
	}
}
