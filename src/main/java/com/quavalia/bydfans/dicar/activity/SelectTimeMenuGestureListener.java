/*
 * Closes the time selection menu on a rightward horizontal fling and leaves all other flings to
 * the default gesture handling.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SelectTimeMenuGestureListener extends GestureDetector.SimpleOnGestureListener {
    
    final SelectTimeMenuActivity activity;
    
    SelectTimeMenuGestureListener(SelectTimeMenuActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // A horizontal swipe to the right closes the menu
        if ((e2.getRawX() - e1.getRawX()) > 50
                && Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2.getRawY() - e1.getRawY())) {
            // The drag must go more than 50 pixels right and be wider than tall; moving 60 right
            // and 40 down exits, while 60 right and 70 down does not.
            activity.exitMenu();
            result = true;
        } else {
            result = super.onFling(e1, e2, velocityX, velocityY);
        }
        return result;
    }
}
