/*
 * Starts a load-more request for ActDetailActivity when the list comes to rest with its last row
 * in view.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class ActDetailScrollListener implements AbsListView.OnScrollListener {
    final ActDetailActivity activity;

    ActDetailScrollListener(ActDetailActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // All four must hold: the last visible position plus one equals the row count (e.g.
        // position 19 of 20 rows), no load is running, scrolling is idle, and pendingLoad is
        // false. ActDetailLoadTask sets pendingLoad after a short page.
        if ((paramAbsListView.getLastVisiblePosition() + 1 == paramAbsListView.getCount()) && (!activity.loading) && (paramInt == SCROLL_STATE_IDLE) && (!activity.pendingLoad)) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            activity.footerProgress.setVisibility(View.VISIBLE);
            // requestPage 3 is what lets ActDetailLoadTask.onFail undo the page increment below.
            activity.requestPage = 3;
            activity.currentPage = (1 + activity.currentPage);
            activity.loadPage(activity.currentPage, false);
        }
    }
}
