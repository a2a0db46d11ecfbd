/*
 * Pauses ActivityListAdapter's image loading while a finger is down or moving (actions 0 and 2,
 * DOWN and MOVE). It resumes loading on UP or CANCEL (1 and 3) unless the list is still scrolling.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final ActivityListAdapter owner;
    ActivityTouchListener(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 2:
                this.owner.touching = true;
                this.owner.imageLoader.stop();
                break;
            case 1:
            case 3:
                this.owner.touching = false;
                if (!this.owner.scrolling) {
                    this.owner.refreshVisibleImages();
                    break;
                }
                break;
        }
        // Returning false leaves the event to the list, so scrolling and item clicks keep working.
        return false;
    }
}
