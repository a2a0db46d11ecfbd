/*
 * Fetches one page of activity search results for SearchAllActivity and writes them straight into
 * that screen's fields. sendRequest calls ActivityService.getActivityList with this request's page
 * number, a fixed "20" and the keyword, and leaves the other arguments empty. onSuccess sets
 * totalCount and resets the footer. On a refresh it then rebuilds activityList; on a load-more it
 * appends to activityList and advances page. When fewer than 20 items come back it marks noMore.
 * Both success paths stop before the adapter is updated when the search box text no longer equals
 * this request's keyword.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchAllActivityRequest extends com.quavalia.bydfans.task.RequestTask {
    final SearchAllActivity activity;
    /**
     * Page number sent with this request. The activity's own page counter is advanced only after a
     * matching load-more succeeds.
     */
    final int page;
    final String keyword;
    /**
     * True for a load that replaces the list, false for a load-more that appends to it.
     */
    final boolean refresh;

    SearchAllActivityRequest(SearchAllActivity activity, Context c, String msg, boolean flag, int page, String keyword, boolean refresh) {
        super(c, msg, flag);
        this.activity = activity;
        this.page = page;
        this.keyword = keyword;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ActivityService().getActivityList("", "", "", "", String.valueOf(this.page), "20", "", "", this.keyword);
    }

    @Override
    public void onSuccess(ResponseBean t) {
        // The response data holds the total result count as a string. When it is empty, totalCount
        // falls back to 20 and no toast is shown. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty((String) t.getData())) {
            this.activity.totalCount = 20;
        } else {
            this.activity.totalCount = Integer.valueOf(Integer.parseInt((String) t.getData()));
            if (this.refresh) {
                // Only a refresh announces the count, so loading further pages does not repeat the
                // toast.
                ToastUtils.showToast(this.activity, "\u641c\u7d22\u5230" + this.activity.totalCount + "\u4e2a\u7ed3\u679c");
            }
        }
        this.activity.footerView.setVisibility(View.VISIBLE);
        this.activity.footerProgress.setVisibility(View.GONE);
        this.activity.footerText.setText(R.string.pull_to_refresh_down_label);
        this.activity.isLoading = false;
        // The response object is cast to ListBean, and its model list is this page's items.
        ArrayList items = ((ListBean) t.getObject()).getModelList();
        if (this.refresh) {
            // The list is rebuilt before anything else, because both the empty check and setList
            // below read activityList rather than items.
            this.activity.activityList.clear();
            this.activity.activityList.addAll(items);
            this.activity.listView.onRefreshComplete();
            this.activity.noMore = false;
            // A reply for an older keyword returns here after activityList has already been
            // rebuilt, so the empty view and the adapter keep their previous state.
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            if (this.activity.activityList.size() == 0) {
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
            } else {
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            }
            this.activity.activityAdapter.setItems(this.activity.activityList);
        } else {
            // Load-more appends before the keyword check. The adapter is handed the list only when
            // the keyword still matches.
            this.activity.activityList.addAll(items);
            this.activity.isLoading = false;
            if (!this.activity.searchEdit.getText().toString().equals(this.keyword)) {
                return;
            }
            this.activity.activityAdapter.setItems(this.activity.activityList);
            // page changes only here, so a refresh never moves the activity's counter.
            this.activity.page++;
            this.activity.listView.setVisibility(View.VISIBLE);
        }
        // A short page ends paging. For example, 12 items against 20 sets noMore and the no-more
        // footer text, while exactly 20 items leaves the pull label set above.
        if (items.size() < Integer.parseInt("20")) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.footerProgress.setVisibility(View.GONE);
            this.activity.footerText.setText(R.string.no_more_activitys);
            this.activity.noMore = true;
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // The network-error text and tag 2 go on the empty view only when a refresh fails with
        // nothing listed. An existing list stays visible.
        if (this.refresh && this.activity.activityList.size() == 0) {
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyText.setText(this.activity.getResources().getString(R.string.net_error));
            this.activity.emptyText.setTag(Integer.valueOf(2));
        }
        // A refresh ends the pull animation and returns, leaving isLoading and the footer
        // untouched. A failed load-more clears isLoading and hides the footer.
        if (this.refresh) {
            this.activity.listView.onRefreshComplete();
            return;
        }
        this.activity.isLoading = false;
        this.activity.footerView.setVisibility(View.GONE);
    }
}
