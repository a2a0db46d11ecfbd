/*
 * Opens the page picker at the current page when the indicator is tapped, but only when there are
 * at least two pages.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

class PageIndicatorClickListener implements View.OnClickListener {
    final ForumView forumView;

    PageIndicatorClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onClick(View view) {
        if (forumView.pageCount > 1) {
            forumView.pager.showAtBottom(view, forumView.pageIndex);
        }
    }
}
