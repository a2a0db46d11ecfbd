/*
 * Closes SelectBinkMenuActivity with its exit animation on a rightward fling.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SelectBankMenuFlingListener extends GestureDetector.SimpleOnGestureListener {

    final SelectBinkMenuActivity activity;

    SelectBankMenuFlingListener(SelectBinkMenuActivity a) {
        activity = a;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // The fling needs more than 50 raw pixels of travel to the right, and more horizontal than
        // vertical travel. So 80 right and 30 down exits, while 80 left or 40 right is passed to
        // the default handler.
        if (((e2.getRawX() - e1.getRawX()) > 50)
                && (Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2.getRawY()
                        - e1.getRawY()))) {
            activity.exitWithAnimation();
            return true;
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
