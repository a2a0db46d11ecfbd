/*
 * Closes the edit-car screen through closeActivity on a rightward horizontal fling and passes
 * other flings to the default handling.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class EditCarSwipeListener extends GestureDetector.SimpleOnGestureListener {
    final EditCarSldingMenuActivity activity;

    EditCarSwipeListener(EditCarSldingMenuActivity activity) {
       this.activity=activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Uses the same threshold as the add-car swipe: more than 50 px of raw rightward travel
        // that is also larger than the vertical travel, so dx 120 with dy 20 closes the screen.
        if (e2.getRawX() - e1.getRawX() <= 50.0f || Math.abs(e2.getRawX() - e1.getRawX()) <= Math.abs(e2.getRawY() - e1.getRawY())) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        activity.closeActivity();
        return true;
    }
}
