/*
 * Before each draw, copies the measured width of every child of messageGroup into the view's
 * tabWidths array.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.ViewTreeObserver;

class MeasureWidthListener implements ViewTreeObserver.OnPreDrawListener {
    final DiCarActivityView view;

    MeasureWidthListener(DiCarActivityView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // tabWidths must have at least as many slots as messageGroup has children, or this loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < this.view.messageGroup.getChildCount(); i++) {
            this.view.tabWidths[i] = this.view.messageGroup.getChildAt(i)
                    .getMeasuredWidth();
        }
        // Returning true lets the pending draw proceed.
        return true;
    }

}
