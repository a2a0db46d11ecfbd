/*
 * Satisfies the share view's toggle callback with a no-op, so collect state changes cause no
 * update on the detail screen.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.view.ShareView;

/**
 * Ignores toggle events from the share view.
 */
class NewsDetailEmptyCallback implements ShareView.ToggleCallback {

    final NewsDetailActivity activity;

    NewsDetailEmptyCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isColl) {
    }
}
