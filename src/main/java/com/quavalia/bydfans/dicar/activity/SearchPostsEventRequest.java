/*
 * Activity step of SearchPostsActivity's chained search: fetches page 1 of activities for the
 * keyword and keeps at most the first three in activityData. It shares the searchState count and
 * the all-empty check with the other steps. It then either passes the keyword on to searchQa or
 * dismisses the dialog, depending on the static searchType.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchPostsEventRequest extends RequestTask {
    final SearchPostsActivity activity;
    final String keyword;

    SearchPostsEventRequest(SearchPostsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        // Page "1" and "20" are sent, unlike the size-3 requests of other steps, so the trim to
        // three happens here.
        return new ActivityService().getActivityList("", "", "", "", "1", "20", "", "", this.keyword);
    }

    @Override
    public void onSuccess(ResponseBean t) {
        if (this.activity.searchInput.getText().toString().equals(this.keyword)) {
            // activityData is cleared and refilled in place rather than replaced.
            this.activity.activityData.clear();
            ArrayList<com.quavalia.bydfans.dicar.model.ActivityBean> items = ((ListBean) t.getObject()).getModelList();
            this.activity.activityList.setVisibility(View.VISIBLE);
            // Zero items hide the list. One or two are kept and the more footer is hidden. Three
            // or more keep only the first three; for example, 15 items give three rows and a
            // visible footer.
            if (items.size() == 0) {
                this.activity.activityData.addAll(items);
                this.activity.activityList.setVisibility(View.GONE);
            } else if (items.size() < 3) {
                this.activity.activityData.addAll(items);
                this.activity.activityMoreFooter.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < 3; i++) {
                    this.activity.activityData.add(items.get(i));
                }
                this.activity.activityMoreFooter.setVisibility(View.VISIBLE);
            }
            this.activity.searchState++;
            if (this.activity.searchState != 4 || this.activity.forumData.size() != 0 || this.activity.newsData.size() != 0 || this.activity.activityData.size() != 0 || this.activity.qaData.size() != 0) {
                this.activity.emptyView.setVisibility(View.GONE);
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            this.activity.activityAdapter.setItems(this.activity.activityData);
            // The chain goes on to searchQa only when searchType is above 3. Otherwise the
            // loading dialog is dismissed here.
            if (SearchPostsActivity.searchType > 3) {
                this.activity.searchQa(this.keyword);
            } else {
                DialogUtils.dismissDialog();
            }
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // A failure leaves activityData as it was, but still counts toward searchState and
        // continues the chain.
        this.activity.searchState++;
        ToastUtils.showToast(this.activity, t.getInfo());
        if (SearchPostsActivity.searchType > 3) {
            this.activity.searchQa(this.keyword);
        } else {
            DialogUtils.dismissDialog();
        }
    }
}
