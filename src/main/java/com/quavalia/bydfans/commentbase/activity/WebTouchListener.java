/*
 * Touch listener for the web view screen. It always returns false, so every touch is left to the
 * view's own handling.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {

    final WebViewShowActivity activity;

    WebTouchListener(WebViewShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
