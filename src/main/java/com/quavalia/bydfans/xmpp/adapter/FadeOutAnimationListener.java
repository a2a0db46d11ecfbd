/*
 * At the end of a fade-out animation, makes the chat row fully transparent and hands it with its
 * position to ChatAdapter.collapseItem.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final ChatAdapter adapter;

    final View view;

    final int position;

    FadeOutAnimationListener(ChatAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        view.setAlpha(0);
        adapter.collapseItem(view, position);
        // The finished animation is cancelled after the collapse request.
        arg0.cancel();
    }
}
