/*
 * Handles a tap on a chat row. The adapter's clickable flag is cleared first, so a second tap
 * cannot start the chat twice, and the unread badge is hidden at once. If the row is slid open,
 * the tap only closes it; otherwise the adapter's onMessageClick opens the chat.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.view.View;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class MessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;
    final SlideLayoutView slideView;
    final ContactBean message;

    MessageClickListener(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final SlideLayoutView slideView, final ContactBean message) {
        this.adapter = adapter;
        this.holder = holder;
        this.slideView = slideView;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.clickable) {
            this.adapter.clickable = false;
            this.holder.unreadView.setVisibility(View.INVISIBLE);
            if (this.slideView.getState()) {
                this.slideView.close();
            } else {
                this.adapter.onMessageClick(this.message);
            }
        }
    }
}
