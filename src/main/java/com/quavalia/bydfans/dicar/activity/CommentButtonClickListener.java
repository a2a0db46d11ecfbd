package com.quavalia.bydfans.dicar.activity;

import android.view.View;

/**
 * Opens page navigation when the detail has more than one page.
 */
class CommentButtonClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    CommentButtonClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page picker opens only when there are at least two pages to choose from.
        if (activity.pageCount > 1) {
            activity.pageBar.showAtBottom(v);
        }
    }
}
