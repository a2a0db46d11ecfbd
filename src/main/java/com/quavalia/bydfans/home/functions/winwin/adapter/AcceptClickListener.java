/*
 * Positive-button handler of a message row's accept dialog: it closes the dialog, then has the
 * row's adapter send reply state 1 for that row's message, with the clicked view used to post the
 * result.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

import com.quavalia.bydfans.widget.ConfirmDialog;

class AcceptClickListener implements ConfirmDialog.DialogClickListener {
    final MessageAdapter.ItemViewHolder holder;
    final View view;

    AcceptClickListener(MessageAdapter.ItemViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        holder.adapter.loadAndPost(view, holder.message, 1);
    }
}
