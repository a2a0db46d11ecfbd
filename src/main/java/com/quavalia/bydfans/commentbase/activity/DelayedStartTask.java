package com.quavalia.bydfans.commentbase.activity;

/**
 * Delayed start — marks the activity as initialized and jumps to the next page.
 */
class DelayedStartTask implements Runnable {

    final LoadingActivity activity;

    DelayedStartTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same steps as LoadingClickListener, so a click and the delay end the same way.
        activity.initialized = true;
        activity.jumpToNextPage();
    }
}
