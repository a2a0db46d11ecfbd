/*
 * Negative-button handler of a message row's accept dialog; it only dismisses the dialog, leaving
 * the message and its state untouched.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelClickListener implements ConfirmDialog.DialogClickListener {
    final MessageAdapter.ItemViewHolder holder;

    CancelClickListener(MessageAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
