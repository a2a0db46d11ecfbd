/*
 * Closes the chat popup if it is open, then deletes the message at the stored position through
 * ChatAdapter.deleteMessage, passing the row view along.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

class ItemOpenClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    final int position;

    final View view;

    ItemOpenClickListener(ChatAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.popupMenu.isShowing()) {
            adapter.popupMenu.dismiss();
        }
        // The id is passed on without a null check.
        adapter.deleteMessage(adapter.messages.get(position).getId(), position, view);
    }
}
