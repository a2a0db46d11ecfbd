/*
 * Handles the clear dialog's negative button by only dismissing the dialog, so cancelling leaves
 * the session and its messages as they are.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelClearListener implements ConfirmDialog.DialogClickListener {
    final ChatMessageAdapter adapter;

    CancelClearListener(final ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(ConfirmDialog currentDialog, int dialogActionButtonID, Object object) {
        currentDialog.dismiss();
    }
}
