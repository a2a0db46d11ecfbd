/*
 * Before each draw, stores the measured width of every child of MineShareActivity's tabGroup in
 * radioIds. ShareTabCheckListener sums these widths to find a tab's scroll offset, and radioIds
 * needs at least one slot per tab.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.ViewTreeObserver;

class ShareLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MineShareActivity activity;

    ShareLayoutPreDrawListener(MineShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
            activity.radioIds[i] = activity.tabGroup
                    .getChildAt(i).getMeasuredWidth();
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
