/*
 * When a fade-out animation on a chat row ends, hides the row and asks ChatAdapter to collapse it
 * at the stored position.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Same callback as FadeOutAnimationListener, taking the adapter, the row view and its position.
 */
class FadeOutAnimListener implements Animation.AnimationListener {
    final ChatAdapter adapter;

    final View view;

    final int position;

    FadeOutAnimListener(ChatAdapter adapter, View view, int position) {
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
        // Alpha is set to 0 before collapseItem is called, so the row is already invisible when
        // that runs.
        view.setAlpha(0);
        adapter.collapseItem(view, position);
        arg0.cancel();
    }
}
