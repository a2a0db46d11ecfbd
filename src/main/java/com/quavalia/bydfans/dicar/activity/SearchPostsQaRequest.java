/*
 * Question step of SearchPostsActivity's chained search, and the one that starts no further step.
 * It fetches questions for the keyword, keeps at most three in qaData, and on a matching success
 * dismisses the progress dialog through ProgressDialogUtil.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchPostsQaRequest extends RequestTask {
    final SearchPostsActivity activity;
    final String keyword;

    SearchPostsQaRequest(SearchPostsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        // Only the keyword is set. Page and size are empty strings, so the trim to three is done
        // below.
        return new InformationApi().queryQuestionsByPage("", "", "", "", "", "", "", this.keyword);
    }

    @Override
    public void onSuccess(ResponseBean t) {
        if (this.activity.searchInput.getText().toString().equals(this.keyword)) {
            // qaData is cleared and refilled in place rather than replaced.
            this.activity.qaData.clear();
            ArrayList<com.quavalia.bydfans.dicar.model.DiCarQABean> items = ((ListBean) t.getObject()).getModelList();
            this.activity.qaList.setVisibility(View.VISIBLE);
            // Zero items hide the list. One or two are kept and the more footer is hidden. Three
            // or more keep only the first three and show the footer.
            if (items.size() == 0) {
                this.activity.qaData.addAll(items);
                this.activity.qaList.setVisibility(View.GONE);
            } else if (items.size() < 3) {
                this.activity.qaData.addAll(items);
                this.activity.qaMoreFooter.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < 3; i++) {
                    this.activity.qaData.add(items.get(i));
                }
                this.activity.qaMoreFooter.setVisibility(View.VISIBLE);
            }
            // Counts toward the shared four, and the empty view shows only if every list is empty.
            this.activity.searchState++;
            if (this.activity.searchState != 4 || this.activity.forumData.size() != 0 || this.activity.newsData.size() != 0 || this.activity.activityData.size() != 0 || this.activity.qaData.size() != 0) {
                this.activity.emptyView.setVisibility(View.GONE);
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            this.activity.qaAdapter.setItems(this.activity.qaData);
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onFail(ResponseBean t) {
        // A failure counts toward searchState and toasts the info text, but starts no further
        // step.
        this.activity.searchState++;
        ToastUtils.showToast(this.activity, t.getInfo());
    }
}
