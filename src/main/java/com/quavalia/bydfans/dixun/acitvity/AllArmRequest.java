/*
 * Fetches notification counts from FriendRoomApi through the RequestTask flow. sendRequest makes
 * the call, and onSuccess or onFail then updates AllArmActivity's message list and adapter or
 * reports the error.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class AllArmRequest extends RequestTask {

    final AllArmActivity activity;

    AllArmRequest(AllArmActivity activity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getNotificationNums();
    }

    /**
     * The adapter and activity.messages are updated only for a non-null result, so both
     * keep their previous contents otherwise.
     */
    @Override
    public void onSuccess(ResponseBean response) {

        // The result object must be an ArrayList or null; any other type throws ClassCastException
        // at this cast.
        ArrayList list = (ArrayList) response.getObject();
        if (list != null) {
            activity.messages = list;
            activity.adapter.setItems(activity.messages);
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // For the status that matches the exception_out_login_code string no toast is shown; every
        // other failure shows the server's info text.
        if (!response.getStatus().equals(activity.getString(R.string.exception_out_login_code))) {
            ToastUtils.showToast(activity, response.getInfo());
        }
    }
}
