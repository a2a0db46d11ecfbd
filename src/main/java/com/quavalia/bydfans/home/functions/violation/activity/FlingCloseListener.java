/*
 * Closes the city menu on a rightward fling and passes all other flings to the default handling.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingCloseListener extends GestureDetector.SimpleOnGestureListener {
    final ViolationSelectCityMenuActivity activity;

    FlingCloseListener(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: a fling from x 100 to x 180 while y moves from 100 to 130 has dx 80, which is over
     * 50 and over the vertical 30, so the menu closes. A leftward or mostly vertical fling falls
     * through.
     */
    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // a mostly horizontal swipe to the right closes the menu
        if ((endEvent.getRawX() - startEvent.getRawX() > 50.0F) && (Math.abs(endEvent.getRawX() - startEvent.getRawX()) > Math.abs(endEvent.getRawY() - startEvent.getRawY()))) {
            activity.closeWithAnimation();
            return true;
        }
        return super.onFling(startEvent, endEvent, velocityX, velocityY);
    }
}
