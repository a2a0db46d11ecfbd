/*
 * Handles the positive button of the clear dialog. It dismisses the dialog first, then asks the
 * adapter to clear the session whose peer id, chat type and row position were captured when the
 * dialog was built.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class ConfirmClearListener implements ConfirmDialog.DialogClickListener {
    final ChatMessageAdapter adapter;
    final String peerId;
    final String chatType;
    final int position;

    ConfirmClearListener(final ChatMessageAdapter adapter, final String peerId, final String chatType, final int position) {
        this.adapter = adapter;
        this.peerId = peerId;
        this.chatType = chatType;
        this.position = position;
    }

    @Override
    public void onClick(ConfirmDialog currentDialog, int dialogActionButtonID, Object object) {
        currentDialog.dismiss();
        this.adapter.clearMessages(this.peerId, this.chatType, this.position);
    }
}
