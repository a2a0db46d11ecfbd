package com.quavalia.bydfans.dicar.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Dispatches horizontal swipe gestures on the sidebar to close the menu.
 */
class SidebarSwipeListener extends GestureDetector.SimpleOnGestureListener {

    final DiCarSlidingMenuActivity activity;

    SidebarSwipeListener(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the menu only on a rightward fling longer than 50 raw pixels that travels farther
     * horizontally than vertically; other flings get the default handling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Prioritize horizontal movement over vertical movement.
        if ((e2.getRawX() - e1.getRawX()) > 50
                && (Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2.getRawY() - e1.getRawY()))) {
            activity.closeMenu();
            return true;
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
