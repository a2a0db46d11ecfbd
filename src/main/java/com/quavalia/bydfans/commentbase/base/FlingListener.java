/*
 * Turns a fling on a BaseFragment's view into that fragment's swipe callbacks.
 */
package com.quavalia.bydfans.commentbase.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final BaseFragment fragment;

    FlingListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // dx is start minus end: a start x of 300, an end x of 150 and a dy of 20 give a dx of
        // 150, more than 100 and more than |dy|, so onSwipeRight runs.
        int dx = (int) (e1.getX() - e2.getX());
        int dy = (int) (e1.getY() - e2.getY());

        // left & right
        if (dx < -100 && Math.abs(dx) > Math.abs(dy)) {
            fragment.onSwipeLeft();
        } else if (dx > 100 && Math.abs(dx) > Math.abs(dy)) {
            fragment.onSwipeRight();
        }
        return true;
    }
}
