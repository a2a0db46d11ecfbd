/*
 * Handles the result of a friend invitation request. On success it starts a FriendInviteSendTask
 * on the parallel executor with no hint and no progress dialog, and that task syncs the friend
 * with the server. Both failure paths show the same invitation-failed toast.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 添加陌生人为好友的回调
 */
class FriendInviteCallback implements RequestCallback {

    final MemberInfoActivity activity;

    FriendInviteCallback(final MemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Void, so the request is expected to complete with no value.
        onInviteSuccess((Void) result);
    }

    @Override
    public void onException(Throwable throwable) {
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.hint_send_invitation_fail));
    }

    public void onInviteSuccess(Void param) {
        ParallelTaskExecutor.execute(new FriendInviteSendTask(this, this.activity, "", false));
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.hint_send_invitation_fail));
    }
}
