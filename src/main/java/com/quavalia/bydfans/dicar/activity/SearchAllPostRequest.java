/*
 * Runs a paged question search through InformationApi.queryQuestionsByPage for SearchAllActivity
 * and keeps the results in the activity's qaList, after which qaAdapter is notified. The total
 * count is read from the response's extra field rather than its data. A refresh clears and refills
 * qaList; a load-more appends to it and advances page. The no-more state is left to the activity's
 * showNoMore instead of a local size check. On failure, the server's info message is toasted in
 * every case.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchAllPostRequest extends com.quavalia.bydfans.task.RequestTask {
    final SearchAllActivity activity;
    final int page;
    final String keyword;
    final boolean refresh;

    SearchAllPostRequest(SearchAllActivity activity, Context c, String msg, boolean flag, int page, String keyword, boolean refresh) {
        super(c, msg, flag);
        this.activity = activity;
        this.page = page;
        this.keyword = keyword;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        // Only the page and the keyword are set. Every other argument is an empty string, and no
        // "20" is passed, unlike the other SearchAll requests.
        return new InformationApi().queryQuestionsByPage("", "", "", "", String.valueOf(this.page), "", "", this.keyword);
    }

    @Override
    public void onSuccess(ResponseBean t) {
        // An empty extra field gives totalCount 20 and no toast.
        if (TextUtils.isEmpty((String) t.getExtra())) {
            this.activity.totalCount = 20;
        } else {
            this.activity.totalCount = Integer.valueOf(Integer.parseInt((String) t.getExtra()));
            if (this.refresh) {
                ToastUtils.showToast(this.activity, "\u641c\u7d22\u5230" + this.activity.totalCount + "\u4e2a\u7ed3\u679c");
            }
        }
        this.activity.listView.getRefreshableView().setFooterDividersEnabled(true);
        ArrayList items = ((ListBean) t.getObject()).getModelList();
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            this.activity.noMore = false;
            if (this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                if (items.size() == 0) {
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    this.activity.listView.setVisibility(View.GONE);
                } else {
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.listView.setVisibility(View.VISIBLE);
                }
                // qaList is changed in place and the adapter is notified afterwards, so the list
                // object itself is kept.
                this.activity.qaList.clear();
                this.activity.qaList.addAll(items);
                this.activity.qaAdapter.notifyDataSetChanged();
            } else {
                return;
            }
        } else {
            // A load-more clears isLoading and hides the footer before the keyword check.
            this.activity.isLoading = false;
            this.activity.footerView.setVisibility(View.GONE);
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            this.activity.qaList.addAll(items);
            this.activity.qaAdapter.notifyDataSetChanged();
            this.activity.page++;
            this.activity.listView.setVisibility(View.VISIBLE);
        }
        // Reached after both a matching refresh and a matching load-more. Stale replies have
        // already returned.
        this.activity.showNoMore();
    }

    @Override
    public void onFail(ResponseBean t) {
        // The error view appears only when a refresh fails while qaList is empty.
        if (this.refresh && this.activity.qaList.size() == 0) {
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyText.setText(this.activity.getResources().getString(R.string.net_error));
            this.activity.emptyText.setTag(Integer.valueOf(2));
        }
        // Unlike the other SearchAll requests, every failure shows the server's info text.
        ToastUtils.showToast(this.activity, t.getInfo());
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            return;
        }
        this.activity.isLoading = false;
        this.activity.footerView.setVisibility(View.GONE);
    }
}
