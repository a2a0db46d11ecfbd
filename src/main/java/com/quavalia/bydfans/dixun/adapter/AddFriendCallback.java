/*
 * Handles the result of NewFriendAdapter.addFriend from the NIM friend service. On success it runs
 * AddFriendTask with the member and position captured here; on a failure code or an exception it
 * shows an "operation failed" toast.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

class AddFriendCallback implements RequestCallback {
    final NewFriendAdapter adapter;

    final SecureProfileBean member;

    final int position;

    public AddFriendCallback(NewFriendAdapter adapter, SecureProfileBean member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    /**
     * The message passed to the task reads "Loading...".
     */
    public void onAdded(Void paramVoid) {
        ParallelTaskExecutor
                .execute(new AddFriendTask(this, this.adapter.context, "加载中...", false));
    }

    public void onFailed(int code) {
        ToastUtils.showToast(this.adapter.context, "操作失败");
    }

    public void onException(Throwable exception) {
        ToastUtils.showToast(this.adapter.context, "操作失败");
    }

    /**
     * The success payload is cast to Void, so only null passes the cast; onAdded ignores it.
     */
    @Override
    public void onSuccess(Object param) {
        onAdded((Void) param);
    }
}
