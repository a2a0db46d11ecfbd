/*
 * Turns the group chat adapter's shared popup into a single resend item for one message. It shows
 * the popup at the clicked view's screen position and hides the copy item and divider. The delete
 * item is relabeled and bound to a ResendGroupMessageListener that broadcasts this message.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

/**
 * 显示弹出菜单项点击事件适配器
 *
 */
class ShowPopupClickListener implements View.OnClickListener {

	final GroupChatAdapter chatAdapter;
	final ViewGroup container;
	final ChatShowBean message;

	ShowPopupClickListener(GroupChatAdapter chatAdapter,
			ViewGroup container, ChatShowBean message) {
		this.chatAdapter = chatAdapter;
		this.container = container;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// These coordinates are the view's top-left corner on screen, so the popup opens over the
		// clicked view.
		chatAdapter.popupMenu.showAtLocation(container, Gravity.NO_GRAVITY,
				x, y);
		chatAdapter.popupMenu.setFocusable(true);
		chatAdapter.popupMenu.setOutsideTouchable(true);

		chatAdapter.middleLine.setVisibility(View.GONE);
		chatAdapter.copyMenuText.setVisibility(View.GONE);

		chatAdapter.deleteMenuText.setText("重新发送");

		// Replaces whatever listener the delete item had, so that item now resends instead of
		// deleting.
		chatAdapter.deleteMenuText.setOnClickListener(new ResendGroupMessageListener(this));
		chatAdapter.popupMenu.update();
		if (chatAdapter.popupMenu.isShowing()) {
			
		}
	}
}
