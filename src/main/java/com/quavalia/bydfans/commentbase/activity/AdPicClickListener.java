package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

/**
 * Ad image click listener — clears the pending flag if set.
 */
class AdPicClickListener implements View.OnClickListener {

    final AdPicRequest callback;

    AdPicClickListener(AdPicRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A click only clears pendingAd, which a leftward fling sets.
        if (callback.activity.pendingAd) {
            callback.activity.pendingAd = false;
        } else if (!LoadingActivity.adSkipped) {
        }
    }
}
