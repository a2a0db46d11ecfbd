package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

/**
 * Click listener — marks the activity as initialized and jumps to the next page.
 */
class LoadingClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    /**
     * The flag is set before the jump, the same order DelayedStartTask uses.
     */
    LoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initialized = true;
        activity.jumpToNextPage();
    }
}
