/*
 * Loads one page of the question list into QandAListActivity. The request uses the activity's
 * current sortKey, catId, keyword, pageIndex, orderKey and extraFilter. The response is applied
 * only if pageIndex and keyword still equal the pageNumber and filterType captured at
 * construction, so replies to superseded requests are dropped. loadMode 0 goes to onRefreshResult;
 * any other value goes to onMoreLoaded.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 拉取问答列表分页数据的 {@link RequestTask}。
 */
class QandAListPageRequestTask extends RequestTask {
    final QandAListActivity activity;
    final int pageNumber;
    final String filterType;
    final int loadMode;

    QandAListPageRequestTask(QandAListActivity activity, int pageNumber, String filterType, int loadMode) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.filterType = filterType;
        this.loadMode = loadMode;
    }

    @Override
    public ResponseBean sendRequest() {
        // A null sortKey is normalized to "" on the activity itself, not only for this request.
        if (TextUtils.isEmpty(activity.sortKey)) {
            activity.sortKey = "";
        }
        return new InformationApi().queryQuestionsByPage(activity.sortKey, "", activity.catId, activity.keyword, String.valueOf(activity.pageIndex), activity.orderKey, activity.extraFilter, "");
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // extra holds the total count (totalNum) as a numeric string, or "".
        if (!TextUtils.isEmpty((String) response.getExtra())) {
            activity.selectedType = Integer.valueOf((String) response.getExtra());
            // 20 per page, rounded up: 45 gives 3 pages, 40 gives 2, 0 gives 1.
            activity.totalPages = Math.max(1, (Integer.valueOf((String) response.getExtra()) + 19) / 20);
        }
        if ("1".equals("1") && activity.pageIndex == pageNumber && filterType.equals(activity.keyword)) {
            // Past the last page, only the refresh is finished and the no-more footer shown; the
            // list and the page label stay as they were.
            if (activity.pageIndex > activity.totalPages) {
                activity.finishRefresh();
                activity.footerText.setText(R.string.no_more_answers);
            } else {
                activity.filterView.setPageCount(activity.totalPages);
                activity.replyCountText.setVisibility(View.VISIBLE);
                activity.replyCountText.setText(activity.pageIndex + "/" + activity.totalPages + "页");
                if (loadMode == 0) {
                    activity.onRefreshResult(response);
                    activity.listView.onRefreshComplete();
                } else {
                    activity.onMoreLoaded(response);
                }
                QandAListActivity.isLoading = false;
            }
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failed refresh ends the pull indicator and offers retry only when nothing has loaded
        // yet. A failed load-more shows the no-more footer instead.
        if (loadMode == 0) {
            activity.listView.onRefreshComplete();
            if (activity.items.size() == 0) {
                activity.retryText.setVisibility(View.VISIBLE);
            }
        } else {
            activity.finishRefresh();
            activity.footerText.setText(R.string.no_more_answers);
        }
        ToastUtils.showToast(activity, response.getInfo());
    }
}
