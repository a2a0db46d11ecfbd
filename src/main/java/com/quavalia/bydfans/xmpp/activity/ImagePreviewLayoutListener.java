/*
 * Measures the image container once, just before the first draw, and hands its width and height to
 * the activity's layout step.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.ViewTreeObserver;

class ImagePreviewLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final ImagePreviewActivity activity;

    ImagePreviewLayoutListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override
    public boolean onPreDraw() {
        // onPreDraw fires before every frame; the layoutDone flag limits the measure and layout to
        // the first call, and returning true lets each draw go ahead.
        if (!this.activity.layoutDone) {
            this.activity.imageHeight = this.activity.imageContainer.getMeasuredHeight();
            this.activity.imageWidth = this.activity.imageContainer.getMeasuredWidth();
            this.activity.layoutImage();
            this.activity.layoutDone = true;
        }
        return true;
    }
}
