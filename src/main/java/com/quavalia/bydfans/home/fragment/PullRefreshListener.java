/*
 * Pull-down handler that restarts the home loads and resets noMoreData. While hasNextPage is set,
 * it clears the flag and reloads cached info and cached functions, so later pulls take the network
 * path of news page 1 plus functions. Every pull also reloads cached news and ads.
 */
package com.quavalia.bydfans.home.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TabHomeFragment fragment;

    PullRefreshListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    // 下拉刷新
    @Override
    public void onPullToDownRefresh() {
        // Having no network only shows a toast; the loads below still run.
        if (!NetUtils.isNetworkAvailable(fragment.appContext)) {
            ToastUtils.showToast(fragment.appContext, fragment.getString(R.string.toast_no_net));
        }
        // With the header effect on, the spinner is stopped right away instead of waiting for
        // message 1000.
        if (!TextUtils.isEmpty(fragment.homeInfo.getIsShow())) {
            if (fragment.homeInfo.getIsShow().equals("1")) {
                fragment.refreshListView.onRefreshComplete();
                fragment.footerProgress.setVisibility(View.INVISIBLE);
            }
        }
        fragment.noMoreData = false;
        if (fragment.hasNextPage) {
            fragment.hasNextPage = false;
            fragment.loadCachedInfo();
            fragment.loadCachedFunctions();
        } else {
            fragment.loadNews(1, true);
            fragment.loadFunctions();
        }
        fragment.loadCachedNews();
        fragment.loadAds();
    }

    // 上拉刷新
    @Override
    public void onPullToUpRefresh() {
    }
}
