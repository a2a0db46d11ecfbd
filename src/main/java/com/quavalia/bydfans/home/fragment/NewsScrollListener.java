/*
 * Scroll listener that loads the next news page when scrolling stops with the last row on screen,
 * unless noMoreData is set.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.ToastUtils;

class NewsScrollListener implements AbsListView.OnScrollListener {
    final TabHomeFragment fragment;

    NewsScrollListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The position check holds only when the final row, footer included, is visible. For
        // example, a count of 21 with last visible position 20.
        if (view.getLastVisiblePosition() + 1 == view.getCount() && scrollState == SCROLL_STATE_IDLE && !fragment.noMoreData) {
            // With no network the refresh indicators are cleared and a toast is shown instead of
            // loading.
            if (!NetUtils.isNetworkAvailable(fragment.appContext)) {
                fragment.refreshListView.onRefreshComplete();
                fragment.footerProgress.setVisibility(View.INVISIBLE);
                ToastUtils.showToast(fragment.appContext, fragment.getString(R.string.toast_no_net));
                return;
            }
            fragment.footerView.setVisibility(View.VISIBLE);
            fragment.footerProgress.setVisibility(View.VISIBLE);
            // pageIndex is the last loaded page, so this asks for the page after it. It passes
            // false, unlike the page-1 loads, which pass true.
            fragment.loadNews(fragment.pageIndex + 1, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
