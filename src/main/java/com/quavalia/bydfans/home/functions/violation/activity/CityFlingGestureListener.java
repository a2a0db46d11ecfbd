/*
 * Lets a right swipe close SelectCityMenuActivity. A fling that passes both tests triggers
 * closeWithAnimation, and any other fling goes to the default handler.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CityFlingGestureListener
extends GestureDetector.SimpleOnGestureListener {
    final SelectCityMenuActivity activity;

    CityFlingGestureListener(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // A mostly horizontal swipe to the right closes the menu
        if (endEvent.getRawX() - startEvent.getRawX() > 50.0f && Math.abs(endEvent.getRawX() - startEvent.getRawX()) > Math.abs(endEvent.getRawY() - startEvent.getRawY())) {
            // Example: a fling from x=100,y=200 to x=180,y=230 moves 80 px right and 30 px
            // vertically, so it passes both tests and closes the menu. One ending at x=140 moves
            // only 40 px right and does not.
            this.activity.closeWithAnimation();
            // Returning true marks the fling as consumed.
            return true;
        }
        return super.onFling(startEvent, endEvent, velocityX, velocityY);
    }
}
