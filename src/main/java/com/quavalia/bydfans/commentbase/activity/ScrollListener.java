/*
 * Turns off page scrolling in LoginOrRegistActivity when the layout gets shorter, and turns it
 * back on when the layout grows from a non-zero height.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.view.CustomLinearLayout;

class ScrollListener implements CustomLinearLayout.OnSizeChangedListener {

    final LoginOrRegistActivity activity;

    ScrollListener(final LoginOrRegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLayoutSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (oldh > h) {
            this.activity.scrollerView.setCanScroll(false);
        } else if (oldh != 0 && oldh < h) {
            this.activity.scrollerView.setCanScroll(true);
        }
    }
}
