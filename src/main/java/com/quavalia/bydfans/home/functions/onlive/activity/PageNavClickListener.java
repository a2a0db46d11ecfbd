/*
 * Opens the page picker below the clicked view only when loadCount is above 1. With one page or
 * none, a click does nothing.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class PageNavClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    PageNavClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.loadCount > 1) {
            activity.inputView.showAtBottom(view);
        }
    }
}
