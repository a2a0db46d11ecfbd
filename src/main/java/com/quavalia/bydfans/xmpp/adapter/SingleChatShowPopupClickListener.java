/*
 * Shows ChatAdapter's shared popup at the tapped view's screen position and turns it into a resend
 * menu. The divider and copy entry are hidden, and the delete entry is relabelled and wired to
 * ResendClickListener for this item.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class SingleChatShowPopupClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    final ViewGroup parent;

    final ChatShowBean item;

    SingleChatShowPopupClickListener(ChatAdapter adapter, ViewGroup parent, ChatShowBean item) {
        this.adapter = adapter;
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        int[] location = new int[2];
        arg0.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Gravity 0 with screen coordinates puts the popup's corner at the tapped view's top-left
        // corner.
        adapter.popupMenu.showAtLocation(parent, 0, x, y);
        adapter.popupMenu.setFocusable(true);
        adapter.popupMenu.setOutsideTouchable(true);
        adapter.itemPopupDivider.setVisibility(View.GONE);
        adapter.copyMenuView.setVisibility(View.GONE);
        // The label and the click listener stay changed on the shared view after this popup
        // closes.
        adapter.deleteMenuView.setText("重新发送");
        adapter.deleteMenuView.setOnClickListener(new ResendClickListener(this));
        adapter.popupMenu.update();
        if (adapter.popupMenu.isShowing()) {
        }
    }
}
