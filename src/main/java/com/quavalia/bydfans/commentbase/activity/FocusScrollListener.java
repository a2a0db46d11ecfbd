/*
 * When a watched view on the registration screen gains focus, the scroll view jumps to a fixed
 * offset of 500 pixels down. Losing focus does nothing.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class FocusScrollListener implements View.OnFocusChangeListener {

    final RegistActivity activity;

    FocusScrollListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollView.scrollTo(0, 500);
        }
    }
}
