/*
 * One step of SearchPostsActivity's chained search: fetches up to three information results for
 * the keyword and shows them in newsList. Each finished step, whether it succeeds or fails,
 * increments searchState. Once searchState reaches 4, the empty view shows only if forumData,
 * newsData, activityData and qaData are all empty. Success is applied only while searchInput still
 * equals the keyword.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class SearchPostsArticleRequest extends RequestTask {
    final SearchPostsActivity activity;
    final String keyword;

    SearchPostsArticleRequest(SearchPostsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        // Sends "3" as the size and "1" as the page, matching the at-most-three rows this section
        // shows.
        return new InformationApi().searchInformations(this.keyword, "3", "1");
    }

    @Override
    public void onSuccess(ResponseBean t) {
        if (this.activity.searchInput.getText().toString().equals(this.keyword)) {
            // newsData is replaced with the returned list, not filled in place.
            this.activity.newsData = ((ListBean) t.getObject()).getModelList();
            this.activity.newsList.setVisibility(View.VISIBLE);
            // Zero items hide the list. One or two items hide the more footer. Three items show
            // it, since a full result may have more behind it.
            if (this.activity.newsData.size() == 0) {
                this.activity.newsList.setVisibility(View.GONE);
            } else if (this.activity.newsData.size() < 3) {
                this.activity.newsMoreFooter.setVisibility(View.GONE);
            } else {
                this.activity.newsMoreFooter.setVisibility(View.VISIBLE);
            }
            this.activity.searchState++;
            // For example, with searchState at 4 and all four lists empty, the empty view shows.
            // Any non-empty list, or a count other than 4, hides it.
            if (this.activity.searchState != 4 || this.activity.forumData.size() != 0 || this.activity.newsData.size() != 0 || this.activity.activityData.size() != 0 || this.activity.qaData.size() != 0) {
                this.activity.emptyView.setVisibility(View.GONE);
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            this.activity.newsAdapter.setItems(this.activity.newsData);
            // The chain continues to searchActivity only when searchType is above 2. Otherwise the
            // loading dialog is dismissed.
            if (SearchPostsActivity.searchType > 2) {
                this.activity.searchActivity(this.keyword);
            } else {
                DialogUtils.dismissDialog();
            }
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // A failure still counts toward the four and the chain continues as on success.
        this.activity.searchState++;
        ToastUtils.showToast(this.activity, t.getInfo());
        if (SearchPostsActivity.searchType > 2) {
            this.activity.searchActivity(this.keyword);
        } else {
            DialogUtils.dismissDialog();
        }
    }
}
