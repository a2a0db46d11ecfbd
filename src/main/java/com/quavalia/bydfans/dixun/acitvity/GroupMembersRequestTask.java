/*
 * Fetches the logged-in user's roster from FriendRoomApi through the RequestTask lifecycle and
 * passes it to DiXunSendChatActivity. sendRequest calls the API with the current user id and four
 * null arguments. onSuccess replaces allContacts and then calls dispatchOnlineContacts, while
 * onFail shows the server's info text as a toast.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class GroupMembersRequestTask extends RequestTask {

    final DiXunSendChatActivity activity;

    GroupMembersRequestTask(DiXunSendChatActivity activity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getMyRosters(
                TApplication.userInfo.getUserId(), null, null, null, null);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Clearing before addAll replaces the list rather than appending, so repeating the request
        // does not duplicate contacts.
        activity.allContacts.clear();
        activity.allContacts.addAll((ArrayList) response.getObject());
        activity.dispatchOnlineContacts();
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
    }

}
