/*
 * Reloads the forum list at a page chosen in the page picker.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class PageChangeListener implements WheelPopupWindow.OnPageSelectedListener {
    final ForumView forumView;

    PageChangeListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onPageSelected(int page) {
        // page is zero-based: choosing 2 loads page 3, unless page 3 is already shown.
        if (forumView.pageIndex != page + 1) {
            forumView.loadPage(0, page + 1);
        }
    }
}
