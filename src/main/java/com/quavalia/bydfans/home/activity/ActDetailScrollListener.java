package com.quavalia.bydfans.home.activity;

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
        if ((paramAbsListView.getLastVisiblePosition() + 1 == paramAbsListView.getCount()) && (!activity.loading) && (paramInt == 0) && (!activity.pendingLoad)) {
            activity.footerView.setVisibility(0);
            activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            activity.footerProgress.setVisibility(0);
            activity.requestPage = 3;
            activity.currentPage = (1 + activity.currentPage);
            activity.loadPage(activity.currentPage, false);
        }
    }
}
