/*
 * Request task that fetches the unread count and shows it on LiverMainActivity's messageCountText
 * badge. The badge is hidden when the count is zero or less and when the request fails.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UnreadCountCallback extends RequestTask {
    final LiverMainActivity activity;

    UnreadCountCallback(LiverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new LiveApiClient().getUnReadCount();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // A null object skips the update, so the badge keeps its current state.
        if (responseBean.getObject() != null) {
            // The object is cast to String and parsed. For example, "5" shows "5", while a
            // non-numeric string throws NumberFormatException out of onSuccess.
            int intValue = Integer.valueOf((String) responseBean.getObject()).intValue();
            if (intValue > 0) {
                // Zero or a negative count hides the badge.
                activity.messageCountText.setVisibility(View.VISIBLE);
                activity.messageCountText.setText(intValue + "");
                return;
            }
            activity.messageCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // On failure the badge is hidden before the toast, so no old count stays visible.
        activity.messageCountText.setVisibility(View.GONE);
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
