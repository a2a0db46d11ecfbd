/*
 * Popup menu item handler that starts DiXunSendChatActivity with chatMode set to 1 and then closes
 * the fragment's popup.
 */
package com.quavalia.bydfans.dixun.fragment;

import android.view.View;

import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ChatMenuListener implements View.OnClickListener {
	
	final DiXunFragment fragment;

	ChatMenuListener(DiXunFragment paramDiXunFragment) {
		this.fragment = paramDiXunFragment;
	}

	@Override
	public void onClick(View paramView) {
		// A static field, set before the start so it is in place when the activity launches; it
		// keeps the value 1 for later starts until something changes it.
		DiXunSendChatActivity.chatMode = 1;
		ActivityNavigator.startActivity(this.fragment.getActivity(), DiXunSendChatActivity.class);
		this.fragment.popupWindow.dismiss();
	}
}
