/*
 * Sends a live application to the chosen host: the host's user id and JID, the current user's id
 * and the trimmed text from the content field. On success it sends the host custom message "10102"
 * through CustomMessageSender, closes the activity and shows a success toast; on failure it shows
 * the server's info text.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.CustomMessageSender;

class ApplyToChatRequest extends RequestTask {
    final LiveApplyToChatActivity activity;

    ApplyToChatRequest(LiveApplyToChatActivity activity, Context context, String paramString, boolean paramBoolean) {
        super(context, paramString, paramBoolean);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        // The content is trimmed, so leading and trailing spaces are not sent; an all-blank entry
        // goes out as an empty string.
        return apiClient.applyLive(activity.liver.getUserId(), activity.liver.getUserJid(), TApplication.userInfo.getUserId(), activity.contentEdit.getText().toString().trim());
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        CustomMessageSender.sendCustomMessage("10102", activity.liver.getUserJid());
        // finish() does not end this method, so the toast below still shows, using the activity as
        // its context.
        activity.finish();
        ToastUtils.showToast(activity, "申请成功");
    }
}
