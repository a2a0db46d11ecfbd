/*
 * On the first pre-draw pass, when measuring is done, takes the pager's measured size and hands it
 * to applyLayout once.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.ViewTreeObserver;

class ImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageBrowseActivity activity;

    ImageLayoutListener(final ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.layoutReady) {
            activity.viewHeight = activity.viewPager.getMeasuredHeight();
            activity.viewWidth = activity.viewPager.getMeasuredWidth();
            activity.applyLayout();
            // The flag is set after applyLayout, so later passes skip the work. Returning true
            // lets every frame draw.
            activity.layoutReady = true;
        }

        return true;
    }
}
