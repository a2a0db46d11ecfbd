/*
 * When a removal animation ends, deletes the message at the stored position from
 * ChatAdapter.messages and redraws the list.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class SingleChatRemoveItemAnimatorListener extends AnimatorListenerAdapter {
    final ChatAdapter adapter;

    final int position;

    final View view;

    SingleChatRemoveItemAnimatorListener(ChatAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        adapter.messages.remove(position);
        // Alpha and offset are reset because the list may reuse this view for another message.
        ViewHelper.setAlpha(view, 1.0F);
        ViewHelper.setTranslationX(view, 0);
        adapter.notifyDataSetChanged();
    }
}
