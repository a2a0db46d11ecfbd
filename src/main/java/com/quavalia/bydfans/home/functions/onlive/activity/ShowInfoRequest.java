/*
 * Loads one page of news related to the shown live activity, with type "2" and the activity's
 * newsPage, and appends it to newsItems. The response carries the items as its object and the page
 * count as the flag of a MineDefaultValueBean in its data. The more-news link hides once the last
 * page is reached, and the whole news section hides when nothing has loaded.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ShowInfoRequest extends RequestTask {
    final LiveShowInfoActivity activity;

    ShowInfoRequest(LiveShowInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        // newsPage is read when the request runs, so the caller sets it before starting.
        return apiClient.queryRelevantNews(this.activity.liveBean.activityId, "2", this.activity.newsPage + "");
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(this.activity, paramResponseBean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        ArrayList news = (ArrayList) paramResponseBean.getObject();
        MineDefaultValueBean pageInfo = (MineDefaultValueBean) paramResponseBean.getData();

        try {
            int pageCount = Integer.parseInt(pageInfo.getFlag());
            // Example: with 3 pages, loading page 3 hides the more link; a count of 0 means no
            // pages and hides it too.
            if (pageCount == this.activity.newsPage || pageCount == 0) {
                this.activity.moreNewsText.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Items are appended, not replaced, so earlier pages stay in the list.
        this.activity.newsItems.addAll(news);
        this.activity.newsAdapter.notifyDataSetChanged();
        if (this.activity.newsItems.size() == 0) {
            ((LinearLayout) this.activity.findViewById(R.id.ll_news)).setVisibility(View.GONE);
        }

    }
}
