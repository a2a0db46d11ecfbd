/*
 * Fetches one page of the history apply list and writes the result into the shared state of
 * LiveApplyRecordActivity: the record list, the total offset, the retry view and the footer text.
 * The page number is read from the activity when the request runs, so callers set activity.page
 * first. retryType decides whether the list is rebuilt or appended to, and whether an empty result
 * shows the empty-list notice.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ApplyRecordRequest extends RequestTask {
    final LiveApplyRecordActivity activity;
    /**
     * 1 clears recordList before appending; 0 appends, and only 0 can show the empty notice when
     * the list stays empty.
     */
    final int retryType;

    ApplyRecordRequest(LiveApplyRecordActivity activity, Context context, String paramString, boolean paramBoolean, int paramInt) {
        super(context, paramString, paramBoolean);
        this.activity = activity;
        retryType = paramInt;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        // page is sent as a decimal string, e.g. page 3 becomes "3".
        return apiClient.getHistoryApplyList(activity.page + "");
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        activity.onLoadComplete();
        activity.retryView.setText("获取数据失败，点击重试");
        // Tag 1 marks the view as a retry target; ApplyRecordRetryListener reloads only when it
        // finds this tag.
        activity.retryView.setTag(Integer.valueOf(1));
        activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        if (paramResponseBean.getData() != null) {
            // The data field carries the total record count as a string; it is parsed into offset
            // and later compared with the list size to tell whether more pages exist.
            activity.offset = Integer.valueOf((String) paramResponseBean.getData());
        }
        if (retryType == 1) {
            activity.recordList.clear();
        }
        activity.recordList.addAll(((ListBean) paramResponseBean.getObject()).getModelList());
        if ((retryType == 0) && (activity.recordList.size() == 0)) {
            activity.retryView.setText("没有相关申请记录");
            // Tag 0 keeps a tap on the empty notice from starting a reload.
            activity.retryView.setTag(Integer.valueOf(0));
            activity.retryView.setVisibility(View.VISIBLE);
        } else {
            activity.retryView.setVisibility(View.GONE);
        }
        // Example: offset 25 with 20 loaded keeps the loading label; offset 20 with 20 loaded
        // shows the no-more-records text, and the scroll listener then stops asking for pages.
        if (activity.offset <= activity.recordList.size()) {
            activity.footerText.setText("没有更多记录");
        } else {
            activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
        }
        activity.adapter.setItems(activity.recordList);
        activity.onLoadComplete();
    }
}
