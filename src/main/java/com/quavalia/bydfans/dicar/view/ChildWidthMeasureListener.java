/*
 * Before each draw, copies the measured width of every tab in tabGroup into tabWidths, which
 * MenuCheckedListener sums to work out how far to scroll the tab strip.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.ViewTreeObserver;

class ChildWidthMeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final DiCarQuestionAndAnswerView view;

    ChildWidthMeasureListener(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public boolean onPreDraw() {
        for (int i = 0; i < view.tabGroup.getChildCount(); i++) {
            view.tabWidths[i] = view.tabGroup.getChildAt(i).getMeasuredWidth();
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
