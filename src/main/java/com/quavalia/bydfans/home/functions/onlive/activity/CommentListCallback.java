/*
 * Request task that loads one page of comments for the current live activity and replaces
 * commentItems with the result. It then updates the page picker and the page label from the flag
 * in the response data.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CommentListCallback extends RequestTask {
    final LiveShowInfoActivity activity;

    CommentListCallback(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // The page is sent 1-based: commentPage 0 requests "1". The other arguments are the
        // activity id and the fixed strings "0" and "10".
        return new LiveApiClient().queryCommentList(activity.liveBean.activityId, "0", "10", (1 + activity.commentPage) + "");
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.commentItems.clear();
        activity.commentAdapter.notifyDataSetChanged();
        ArrayList arrayList = (ArrayList) responseBean.getObject();
        activity.commentItems.addAll(arrayList);
        activity.commentAdapter.notifyDataSetChanged();
        MineDefaultValueBean mineDefaultValueBean = (MineDefaultValueBean) responseBean.getData();
        try {
            // flag is read as the total page count and stored in loadCount. For example, flag "3"
            // with commentPage 0 sets the label to "1/3页". A non-numeric flag throws before
            // loadCount is set, which leaves both loadCount and the label unchanged.
            int flag = Integer.parseInt(mineDefaultValueBean.getFlag());
            if (flag != activity.commentPage && flag == 0) {
            }
            activity.loadCount = flag;
            activity.inputView.setPageCount(activity.loadCount, activity.commentPage);
            activity.replyCountText.setText((1 + activity.commentPage) + "/" + activity.loadCount + "页");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
