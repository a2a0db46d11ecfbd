/*
 * Stops PullActivityListAdapter's image loader on DOWN or MOVE (actions 0 and 2). It resumes
 * loading on UP or CANCEL (1 and 3) once the list is no longer scrolling.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.MotionEvent;
import android.view.View;

class PullActivityTouchListener implements View.OnTouchListener {
    final PullActivityListAdapter owner;
    PullActivityTouchListener(PullActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 2:
                owner.touching = true;
                owner.imageLoader.stop();
                break;
            case 1:
            case 3:
                owner.touching = false;
                if (!owner.scrolling) {
                    owner.refreshVisibleImages();
                    break;
                }
                break;
        }
        // Returns false so the list still receives the touch and can scroll or be clicked.
        return false;
    }
}
