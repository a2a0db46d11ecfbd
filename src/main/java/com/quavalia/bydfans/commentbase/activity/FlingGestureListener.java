/*
 * Turns a leftward fling on the loading screen into closing the activity with a zoom transition,
 * but only while the static adSkipped flag is set. Before finishing, it sets pendingAd and clears
 * adSkipped.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quavalia.bydfans.R;

/**
 * Gesture detector — a leftward fling finishes the activity.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoadingActivity activity;

    FlingGestureListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final int distX = (int) (e1.getX() - e2.getX());
        final int distY = (int) (e1.getY() - e2.getY());
        // distX is the start x minus the end x, so a positive value means a move to the left. For
        // example, going from x=400 to x=250 gives 150, which passes as long as the vertical
        // travel is under 150.
        if (distX > 100 && Math.abs(distX) > Math.abs(distY)) {
            if (LoadingActivity.adSkipped) {
                activity.pendingAd = true;
                LoadingActivity.adSkipped = false;
                activity.finish();
                activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
