/*
 * On click, scrolls the registration scroll view to the same fixed 500-pixel offset that
 * FocusScrollListener uses.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class ScrollToLowerClickListener implements View.OnClickListener {

    final RegistActivity activity;

    ScrollToLowerClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollView.scrollTo(0, 500);
    }
}
