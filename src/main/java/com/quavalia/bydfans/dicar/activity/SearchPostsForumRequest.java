/*
 * Forum step of SearchPostsActivity's chained search: fetches up to three digest threads for the
 * keyword, shows them in forumList and then calls searchNews. Unlike the steps that follow it, it
 * checks no searchType, so on both success and failure it always moves on to searchNews.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchPostsForumRequest extends RequestTask {
    final SearchPostsActivity activity;
    final String keyword;

    SearchPostsForumRequest(SearchPostsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        // Sends "3" as the size and "1" as the page.
        return new BydForumApi().searchDigestThreads(this.keyword, "3", "1");
    }

    @Override
    public void onSuccess(ResponseBean t) {
        if (this.activity.searchInput.getText().toString().equals(this.keyword)) {
            // The response object is cast to ArrayList and replaces forumData.
            this.activity.forumData = (ArrayList) t.getObject();
            this.activity.forumList.setVisibility(View.VISIBLE);
            // Zero items hide the list. One or two hide the more footer. Three show it.
            if (this.activity.forumData.size() == 0) {
                this.activity.forumList.setVisibility(View.GONE);
            } else if (this.activity.forumData.size() < 3) {
                this.activity.forumMoreFooter.setVisibility(View.GONE);
            } else {
                this.activity.forumMoreFooter.setVisibility(View.VISIBLE);
            }
            this.activity.searchState++;
            // Shares the four-step empty rule with the other steps: the empty view shows only at
            // searchState 4 with all four lists empty.
            if (this.activity.searchState != 4 || this.activity.forumData.size() != 0 || this.activity.newsData.size() != 0 || this.activity.activityData.size() != 0 || this.activity.qaData.size() != 0) {
                this.activity.emptyView.setVisibility(View.GONE);
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            this.activity.forumAdapter.setItems(this.activity.forumData);
            // Hands on to searchNews with the same keyword. A stale reply stops the chain here.
            this.activity.searchNews(this.keyword);
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        this.activity.searchState++;
        ToastUtils.showToast(this.activity, t.getInfo());
        // A failure counts toward searchState and still moves on to searchNews.
        this.activity.searchNews(this.keyword);
    }
}
