/*
 * Fetches one page of 20 articles for the activity's category and merges it into the activity's
 * items. It then updates the footer, ends the pull-to-refresh state and chooses between the list
 * and the empty placeholder. A page of 1 or lower replaces the list, and later pages are appended.
 * The loading and pendingLoad flags it clears or sets are the ones ActDetailScrollListener checks
 * before it asks for the next page.
 */
package com.quavalia.bydfans.home.activity;


import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ActDetailLoadTask extends RequestTask {
    final ActDetailActivity activity;
    final int              page;

    ActDetailLoadTask(ActDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public ResponseBean sendRequest() {
        // Page size and page number go to the API as strings, and the category id comes from the
        // activity's actBean.
        return new InformationApi().getInformationsByCategory("20", String.valueOf(this.page), String.valueOf(this.activity.actBean.getCatId()));
    }

    public void onSuccess(ResponseBean paramResponseBean) {
        activity.footerView.setVisibility(View.VISIBLE);
        activity.listView.getRefreshableView().setFooterDividersEnabled(true);
        activity.footerProgress.setVisibility(View.GONE);
        activity.footerText.setText(R.string.pull_to_refresh_down_label);
        ArrayList localArrayList = ((ListBean) paramResponseBean.getObject()).getModelList();
        // Clearing loading here lets the scroll listener start another load-more request.
        activity.loading = false;
        activity.listView.onRefreshComplete();
        activity.pendingLoad = false;
        // pages after the first come from load-more requests: append instead of replacing
        if (this.page <= 1) {
            activity.currentPage = 1;
            activity.items = localArrayList;
        } else {
            activity.items.addAll(localArrayList);
        }
        // A page shorter than 20 marks the end of the data. pendingLoad stays true, so scrolling
        // to the bottom asks for nothing more; for example, a page of 7 items stops further loads.
        // The second setText replaces the first, so no_more_news is the text shown.
        if (localArrayList.size() < Integer.parseInt("20")) {
            activity.footerText.setText(R.string.no_more_forum);
            activity.pendingLoad = true;
            activity.footerText.setText(R.string.no_more_news);
        }
        activity.adapter.setArticles(activity.items);
        // An empty list swaps the list view for the no-news placeholder.
        if (activity.items.size() == 0) {
            activity.noNewsGroup.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.INVISIBLE);
            return;
        }
        activity.noNewsGroup.setVisibility(View.INVISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
        activity.listView.getRefreshableView().setFooterDividersEnabled(true);
        activity.loading = false;
        activity.listView.onRefreshComplete();
        // requestPage 3 marks a load-more request. The page number the scroll listener advanced is
        // rolled back so the next attempt asks for the same page; for example, currentPage 4
        // becomes 3.
        if (activity.requestPage == 3) {
            activity.currentPage = (-1 + activity.currentPage);
            activity.footerView.setVisibility(View.GONE);
        }
        if (activity.items.size() == 0) {
            activity.noNewsGroup.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.INVISIBLE);
            return;
        }
        activity.noNewsGroup.setVisibility(View.INVISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }
}
