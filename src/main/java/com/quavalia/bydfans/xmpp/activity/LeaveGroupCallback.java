/*
 * Callback for a team request. On success it closes the loading dialog, shows a toast, sets result
 * 44, broadcasts the leave-group action with the group id and finishes the page.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class LeaveGroupCallback implements RequestCallback {
    final ChatGroupInfo owner;


    LeaveGroupCallback(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onSuccess(Object o) {
        onLeaveSuccess((Void) o);
    }

    public void onLeaveSuccess(Void param) {
        owner.dismissLoading();
        ToastUtils.showToast(owner, owner.getString(R.string.activity_chatgroupinfo_leavesuccess));
        // setResult comes before finish so the caller receives 44.
        owner.setResult(44);
        Intent intent = new Intent("com.quavalia.bydfans.service.ChatService.leavegroup");
        intent.putExtra(owner.getString(R.string.intent_key_group_id), owner.groupId);// 群组id
        // The broadcast carries the group id under intent_key_group_id so receivers know which
        // group was left.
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
        // Exceptions get the same handling as failures.
        owner.dismissLoading();
        ToastUtils.showToast(owner, "操作失败");
    }
}
