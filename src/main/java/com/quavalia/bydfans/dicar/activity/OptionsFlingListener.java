/*
 * Closes the options screen on a rightward horizontal fling and leaves all other flings to the
 * default gesture handling.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OptionsFlingListener extends GestureDetector.SimpleOnGestureListener {
    
    final DiCarOptionsActivity activity;
    
    OptionsFlingListener(DiCarOptionsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // A horizontal swipe to the right closes the options
        if ((e2.getRawX() - e1.getRawX()) > 50
                && Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2.getRawY() - e1.getRawY())) {
            // A fling from x 100, y 200 to x 180, y 220 moves 80 right and 20 down, so it passes
            // both tests; a leftward fling never passes.
            activity.closeActivity();
            result = true;
        } else {
            result = super.onFling(e1, e2, velocityX, velocityY);
        }
        return result;
    }
}
