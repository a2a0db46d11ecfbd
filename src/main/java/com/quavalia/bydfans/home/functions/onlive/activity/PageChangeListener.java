/*
 * Stores the page picked in the wheel popup in commentPage and reloads the comments. The index is
 * 0-based, because CommentListCallback requests commentPage plus 1.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class PageChangeListener implements WheelPopupWindow.OnPageSelectedListener {
    final LiveShowInfoActivity activity;

    PageChangeListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.commentPage = i;
        activity.loadComments();
    }
}
