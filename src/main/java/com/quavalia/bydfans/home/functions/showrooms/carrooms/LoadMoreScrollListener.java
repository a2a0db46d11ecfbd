/*
 * Starts loading the next forum page when scrolling stops at the end of the list.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ForumView forumView;

    LoadMoreScrollListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!forumView.loadingMore) {
            // Loads only when the last adapter row is visible, no request is running and the
            // scroll is idle. For example, with 21 rows a last visible position of 20 qualifies.
            if (view.getLastVisiblePosition() + 1 == view.getCount()&& !forumView.requesting) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    forumView.loadingMore = false;
                    /* 加载下一页 */
                    forumView.footerView.setVisibility(View.VISIBLE);
                    forumView.footerText
                            .setText(R.string.pull_to_refresh_refreshing_label);
                    forumView.footerProgress.setVisibility(View.VISIBLE);
                    // The empty view is hidden and the list shown before loading, so the footer
                    // spinner can be seen.
                    forumView.emptyView.setVisibility(View.INVISIBLE);
                    forumView.pullList.setVisibility(View.VISIBLE);
                    // Mode 1 appends. pageIndex advances only if ForumPageRequest finds that the
                    // page exists.
                    forumView.loadPage(1, forumView.pageIndex + 1);

                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
