/*
 * Callback for the quit-group team request. On success it closes the loading dialog, shows a
 * toast, sets result 44, broadcasts the leave-group action with the group id and closes the page,
 * the same steps as LeaveGroupCallback.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class QuitGroupCallback implements RequestCallback {

    final ChatGroupInfo owner;

    QuitGroupCallback(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onSuccess(Object o) {
        // The SDK result is cast to Void and not otherwise used.
        onQuitSuccess((Void) o);
    }

    public void onQuitSuccess(Void param) {
        owner.dismissLoading();
        ToastUtils.showToast(owner, owner.getString(R.string.activity_chatgroupinfo_leavesuccess));
        // Set before finish so the calling page receives 44.
        owner.setResult(44);
        Intent intent = new Intent("com.quavalia.bydfans.service.ChatService.leavegroup");
        intent.putExtra(owner.getString(R.string.intent_key_group_id), owner.groupId);// 群组id
        owner.sendBroadcast(intent);// 发送退群广播
        owner.finish();// 关闭页面
        owner.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);

    }

    @Override
    public void onFailed(int i) {
        // Failures dismiss the loading dialog and show a toast. The page stays open and no result code is set.
        owner.dismissLoading();
        ToastUtils.showToast(owner, "操作失败");
    }

    @Override
    public void onException(Throwable throwable) {
        // Exceptions are handled like failures.
        owner.dismissLoading();
        ToastUtils.showToast(owner, "操作失败");
    }
}
