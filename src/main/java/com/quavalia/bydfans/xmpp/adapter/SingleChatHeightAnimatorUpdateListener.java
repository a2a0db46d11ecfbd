/*
 * Drives a row's height from a ValueAnimator. On each frame it copies the animated integer into
 * the given LayoutParams and reapplies them to the view.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class SingleChatHeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatAdapter adapter;

    final ViewGroup.LayoutParams layoutParams;

    final View view;

    SingleChatHeightAnimatorUpdateListener(ChatAdapter adapter, ViewGroup.LayoutParams layoutParams, View view) {
        this.adapter = adapter;
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator has to produce Integer values, as ValueAnimator.ofInt does, or this cast
        // throws.
        layoutParams.height = ((Integer) animation.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
