/*
 * Resends a chat item from the popup. It broadcasts an Intent carrying the ChatShowBean of the
 * SingleChatShowPopupClickListener that created it, then closes the popup.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Intent;
import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final SingleChatShowPopupClickListener popupListener;

    ResendClickListener(SingleChatShowPopupClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        Intent goIntent = new Intent();
        // The resend is broadcast with action
        // com.quavalia.bydfans.service.ChatService.send_message, and the item goes under the key
        // "message_bean".
        goIntent.setAction("com.quavalia.bydfans.service.ChatService.send_message");
        goIntent.putExtra("message_bean", popupListener.item);
        // sendBroadcast only queues the Intent; nothing comes back to this listener.
        popupListener.adapter.context.sendBroadcast(goIntent);
        popupListener.adapter.popupMenu.dismiss();
    }
}
