/*
 * Second step of adding a friend: once the invitation callback succeeds, this task syncs the
 * friend with the server by dixun number. On success it sends custom message 10000, shows a toast
 * and starts FriendAddLocalTask to write the local contact. It then broadcasts a friend list
 * refresh, sets result 50 with the dixun number and finishes the activity. On failure it only
 * shows a toast.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 发送好友添加请求
 */
class FriendInviteSendTask extends RequestTask {

    final FriendInviteCallback inviteCallback;

    FriendInviteSendTask(final FriendInviteCallback callback, Context context, String hint, boolean showProgress) {
        super(context, hint, showProgress);
        this.inviteCallback = callback;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().syncFriend(this.inviteCallback.activity.memberData.getDixunNum());
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        this.inviteCallback.activity.sendCustomMessage("10000", "add_friend");
        ToastUtils.showToast(this.inviteCallback.activity, this.inviteCallback.activity.getString(R.string.activity_newfriend_agreesuccess));
        // The local write runs on the parallel executor, so it may finish after this activity has
        // closed.
        ParallelTaskExecutor.execute(new FriendAddLocalTask(this));
        this.inviteCallback.activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
        this.inviteCallback.activity.setResult(50, new Intent().putExtra("friend_Dixun", this.inviteCallback.activity.memberData.getDixunNum()));
        this.inviteCallback.activity.finish();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.inviteCallback.activity, this.inviteCallback.activity.getString(R.string.hint_send_invitation_fail));
    }
}
