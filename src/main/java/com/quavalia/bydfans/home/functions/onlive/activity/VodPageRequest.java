/*
 * Loads one page of comments for the shown video and updates the VODLiveActivity comment list,
 * page count and page label. commentPage counts from zero: the request asks for page commentPage +
 * 1 with 10 items per page, and the label shows the same one-based number.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class VodPageRequest extends RequestTask {
    final VODLiveActivity activity;

    VodPageRequest(VODLiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        // commentPage + 1 is evaluated first as int addition before the string join, e.g.
        // commentPage 0 sends "1".
        return apiClient.queryCommentList(activity.liveBean.getVideo_id(), "1", "10", activity.commentPage + 1 + "");
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        // The list is cleared and the adapter told at once, then filled, so each response replaces
        // the previous page instead of adding to it.
        activity.commentItems.clear();
        activity.commentAdapter.notifyDataSetChanged();
        ArrayList commontList1 = (ArrayList) paramResponseBean.getObject();
        activity.commentItems.addAll(commontList1);
        activity.commentAdapter.notifyDataSetChanged();
        MineDefaultValueBean bean = (MineDefaultValueBean) paramResponseBean.getData();
        try {
            int pagecount = Integer.parseInt(bean.getFlag());
            if (pagecount != activity.commentPage && pagecount == 0) {
            }
            // loadedCount holds the page count parsed from the flag and goes to the share view
            // together with the current page.
            activity.loadedCount = pagecount;
            activity.shareView.setPageCount(activity.loadedCount, activity.commentPage);
            // Example: commentPage 1 with 4 pages shows "2/4页".
            activity.replyCountView.setText((activity.commentPage + 1) + "/" + activity.loadedCount + "页");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }
}
