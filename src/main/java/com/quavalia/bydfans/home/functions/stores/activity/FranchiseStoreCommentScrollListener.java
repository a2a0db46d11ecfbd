/*
 * Starts loading the next page of comments on the owning activity when the list stops scrolling
 * with its last row on screen. The owner's loading and noMore flags block repeat requests. The
 * footer is switched to its loading state, loadMode is set to 2, and then loadComments is called.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class FranchiseStoreCommentScrollListener implements AbsListView.OnScrollListener {
    final FranchiseStoreCommentActivity owner;

    FranchiseStoreCommentScrollListener(FranchiseStoreCommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 计算滑动到底部时上拉加载
        if (view.getLastVisiblePosition() + 1 == view.getCount() && !owner.loading) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !owner.noMore) {
                owner.footerView.setVisibility(View.VISIBLE);
                owner.footerText.setText(R.string.pull_to_refresh_refreshing_label);
                owner.footerProgress.setVisibility(View.VISIBLE);
                owner.loadMode = 2;
                owner.loadComments();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
