/*
 * Loads one page of news through dataService.cacheInformations and merges it into the fragment's
 * state. A refresh replaces newsList and resets pageIndex to 1, while a later page appends and
 * records its page number. Both paths show the footer and feed newsAdapter.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class NewsPageRequest extends RequestTask {

    final TabHomeFragment owner;
    final int page;
    final boolean refresh;

    NewsPageRequest(TabHomeFragment owner, int page, boolean refresh) {
        this.owner = owner;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        return owner.dataService.cacheInformations(String.valueOf(page), "");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        owner.footerView.setVisibility(View.VISIBLE);
        if (refresh) {
            owner.newsList = (ArrayList<HomeNewsBean>) ((ListBean) result.getObject()).getModelList();
            owner.pageIndex = 1;
            // 1000 equals the fragment's loadDoneWhat; the same message is sent when a refresh
            // fails.
            owner.uiHandler.sendEmptyMessage(1000);
            // A page with fewer than 20 items ends paging: 15 items sets noMoreData, while 20
            // leaves it as it was.
            if (owner.newsList.size() < Integer.parseInt("20"))
                owner.noMoreData = true;
        } else {
            ArrayList newsBeen = ((ListBean) result.getObject()).getModelList();
            owner.newsList.addAll(newsBeen);
            owner.pageIndex = page;
            if (newsBeen.size() < Integer.parseInt("20")) {
                owner.noMoreData = true;
                owner.footerText.setText(R.string.no_more_news);
            } else {
                owner.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            }
        }
        owner.newsAdapter.setItems(owner.newsList);
    }

    @Override
    public void onFail(ResponseBean result) {
        if (refresh) {
            owner.uiHandler.sendEmptyMessage(1000);
        } else {
            // A failed later page only ends the pull animation and hides the footer spinner;
            // newsList and pageIndex keep their values.
            owner.refreshListView.onRefreshComplete();
            owner.footerProgress.setVisibility(View.INVISIBLE);
        }
    }
}
