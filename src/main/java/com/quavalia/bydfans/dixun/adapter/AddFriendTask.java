/*
 * Second step after the NIM add succeeds: sendRequest syncs the friend to the server by the
 * member's email, and onSuccess then fans out local updates. It sends a verifyfriend broadcast
 * with the friend's user id, email and list position, and records a friend dynamic through
 * NewFriendAdapter.runBackgroundRequest. It also shows a success toast and starts
 * SaveVerifyMessageTask to save the contact. A failed response only shows a toast.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class AddFriendTask extends RequestTask {
    final AddFriendCallback callback;

    AddFriendTask(AddFriendCallback callback, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.callback = callback;
    }

    public ResponseBean sendRequest() {
        return new FriendRoomApi().syncFriend(this.callback.member.getEmail());
    }

    /**
     * The extra keys come from string resources through the application context, so receivers must
     * read them with the same resources.
     */
    public void onSuccess(ResponseBean response) {
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.verifyfriend");
        intent.putExtra(TApplication.appContext.getString(R.string.activity_newfriend_friendjid),
                this.callback.member.getUserId());
        intent.putExtra(TApplication.appContext.getString(R.string.activity_newfriend_friendname),
                this.callback.member.getEmail());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_position),
                this.callback.position);
        // Posts the email and the signed-in user's name as key and value to FriendRequestTask,
        // whose result is ignored.
        this.callback.adapter.runBackgroundRequest(this.callback.member.getEmail(),
                TApplication.userInfo.getUserName());
        ToastUtils.showToast(this.callback.adapter.context, "添加成功!");
        TApplication.appContext.sendBroadcast(intent);

        // Runs last; SaveVerifyMessageTask reads the member through this task's callback field.
        ParallelTaskExecutor.execute(new SaveVerifyMessageTask(this));
    }

    public void onFail(ResponseBean response) {
        ToastUtils.showToast(this.callback.adapter.context, "操作失败");
    }
}
