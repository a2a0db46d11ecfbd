/*
 * Fetches a page of information search results from InformationApi.searchInformations for
 * SearchAllActivity and hands them to newsAdapter. Unlike the sibling SearchAll requests, it reads
 * no total count, shows no toast, and does not reset the footer at the start of a success. A
 * refresh replaces newsAdapter's items. A load-more hides the footer, appends with appendItems and
 * advances page. The keyword match against the search box and the failure path follow the same
 * pattern as the other requests.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.ArrayList;

class SearchAllPageRequest extends com.quavalia.bydfans.task.RequestTask {
    final SearchAllActivity activity;
    final String keyword;
    final int page;
    /**
     * True replaces newsAdapter's items, false appends a page to them.
     */
    final boolean refresh;

    SearchAllPageRequest(SearchAllActivity activity, Context c, String msg, boolean flag, String keyword, int page, boolean refresh) {
        super(c, msg, flag);
        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        return new InformationApi().searchInformations(this.keyword, "20", String.valueOf(this.page));
    }

    @Override
    public void onSuccess(ResponseBean t) {
        // Footer dividers are turned on for the inner list view before any items are applied.
        this.activity.listView.getRefreshableView().setFooterDividersEnabled(true);
        ArrayList items = ((ListBean) t.getObject()).getModelList();
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            this.activity.noMore = false;
            // Only a reply for the current box text updates the view. A stale reply returns
            // without reaching the short-page check.
            if (this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                if (items.size() == 0) {
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    this.activity.listView.setVisibility(View.GONE);
                } else {
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.listView.setVisibility(View.VISIBLE);
                }
                this.activity.newsAdapter.setItems(items);
            } else {
                return;
            }
        } else {
            this.activity.isLoading = false;
            // The footer is hidden before the keyword check, so after a stale reply it stays
            // hidden.
            this.activity.footerView.setVisibility(View.GONE);
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            this.activity.newsAdapter.appendItems(items);
            this.activity.page++;
            this.activity.listView.setVisibility(View.VISIBLE);
        }
        // Fewer than 20 items show the footer, with the activity's keyword field as its text, and
        // set noMore.
        if (items.size() < Integer.parseInt("20")) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.footerProgress.setVisibility(View.GONE);
            this.activity.footerText.setText(this.activity.keyword);
            this.activity.noMore = true;
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // The error view is shown only when a refresh fails while newsAdapter holds nothing.
        if (this.refresh && this.activity.newsAdapter.getCount() == 0) {
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyText.setText(this.activity.getResources().getString(R.string.net_error));
            this.activity.emptyText.setTag(Integer.valueOf(2));
        }
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            return;
        }
        this.activity.isLoading = false;
        this.activity.footerView.setVisibility(View.GONE);
    }
}
