/*
 * Loads one page of digest-thread search results from BydForumApi for SearchAllActivity, using the
 * keyword, a fixed "20" and the page number. Unlike the activity search, it keeps no list in the
 * activity. Items go directly to forumAdapter: setItems on a refresh and addItems on a load-more.
 * totalCount, the footer, noMore and page are updated as in the sibling requests, and results are
 * applied only while the search box still holds this request's keyword.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchAllNewsRequest extends com.quavalia.bydfans.task.RequestTask {
    final SearchAllActivity activity;
    final String keyword;
    final int page;
    /**
     * True replaces the adapter's items, false appends a further page.
     */
    final boolean refresh;

    SearchAllNewsRequest(SearchAllActivity activity, Context c, String msg, boolean flag, String keyword, int page, boolean refresh) {
        super(c, msg, flag);
        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        return new BydForumApi().searchDigestThreads(this.keyword, "20", String.valueOf(this.page));
    }

    @Override
    public void onSuccess(ResponseBean t) {
        if (TextUtils.isEmpty((String) t.getData())) {
            this.activity.totalCount = 20;
        } else {
            this.activity.totalCount = Integer.valueOf(Integer.parseInt((String) t.getData()));
            if (this.refresh) {
                ToastUtils.showToast(this.activity, "\u641c\u7d22\u5230" + this.activity.totalCount + "\u4e2a\u7ed3\u679c");
            }
        }
        // The footer is reset to the pull label first. The short-page check below may then replace
        // it with the no-more text.
        this.activity.footerView.setVisibility(View.VISIBLE);
        this.activity.footerProgress.setVisibility(View.GONE);
        this.activity.footerText.setText(R.string.pull_to_refresh_down_label);
        this.activity.isLoading = false;
        // Here the response object is a plain ArrayList, not a ListBean.
        ArrayList items = (ArrayList) t.getObject();
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            this.activity.noMore = false;
            // A stale reply returns after onRefreshComplete and the noMore reset, but before the
            // empty view or the adapter change.
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            // The empty check reads this page's items, because the activity keeps no separate list
            // for this search.
            if (items.size() == 0) {
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
            } else {
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            }
            this.activity.forumAdapter.setItems(items);
        } else {
            this.activity.isLoading = false;
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            // addItems appends to what the adapter already holds. page advances afterwards, and
            // only when the keyword matches.
            this.activity.forumAdapter.addItems(items);
            this.activity.page++;
            this.activity.listView.setVisibility(View.VISIBLE);
        }
        // Fewer than 20 items, for example 7, switch the footer to the no-more-news text and set
        // noMore.
        if (items.size() < Integer.parseInt("20")) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.footerProgress.setVisibility(View.GONE);
            this.activity.footerText.setText(R.string.no_more_news);
            this.activity.noMore = true;
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // The adapter's count decides whether anything is shown. The error view appears only when
        // a refresh fails while forumAdapter is empty.
        if (this.refresh && this.activity.forumAdapter.getCount() == 0) {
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
