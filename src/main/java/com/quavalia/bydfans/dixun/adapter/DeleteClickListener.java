/*
 * Reacts to a row's delete button by opening the adapter's confirmation dialog. It passes the
 * bean's user id as the peer id, its alias as the chat type and the row position captured when the
 * row was bound.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.view.View;

import com.quavalia.bydfans.xmpp.bean.ContactBean;

class DeleteClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ContactBean message;
    final int position;

    DeleteClickListener(final ChatMessageAdapter adapter, final ContactBean message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showClearDialog(this.message.getUserId(), this.message.getAlias(), this.position);
    }
}
