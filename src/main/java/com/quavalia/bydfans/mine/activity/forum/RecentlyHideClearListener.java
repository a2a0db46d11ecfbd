/*
 * Shows the title's clear button when a list view reports records and hides it when the list is
 * empty; MineForRecentlyViewActivity gives this to its message, post and section views.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.mine.view.MineRecordView;

class RecentlyHideClearListener implements MineRecordView.HideClearListener {
    final MineForRecentlyViewActivity activity;

    RecentlyHideClearListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        activity.titleView.setRightViewHide(false);
    }

    @Override
    public void showEmpty() {
        activity.titleView.setRightViewHide(true);
    }
}
