/*
 * Callback for removing one member from a group on the ChatGroupInfo screen. Failure or exception
 * clears isRemoving, shows a failure toast and dismisses progress. Success also broadcasts
 * removemember with the member name list, group id and group name, and shows a success toast
 * prefixed with prefix. It then removes the member from the static ChatGroupInfo.members list and
 * refreshes the member view.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 单个成员移除完成的回调。
 */
class RemoveMemberCallback implements RequestCallback<Void> {
    final ChatGroupInfo group;
    final String prefix;
    final String memberId;

    RemoveMemberCallback(ChatGroupInfo group, String prefix, String memberId) {
        this.group = group;
        this.prefix = prefix;
        this.memberId = memberId;
    }

    @Override
    public void onSuccess(Void aVoid) {
        onRemoveMemberSuccess(aVoid);
    }

    @Override
    public void onFailed(int arg0) {
        group.isRemoving = false;
        ToastUtils.showToast(group, "操作失败");
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onException(Throwable arg0) {
        group.isRemoving = false;
        ToastUtils.showToast(group, "操作失败");
        ProgressDialogUtil.dismiss();
    }

    public void onRemoveMemberSuccess(Void param) {
        ProgressDialogUtil.dismiss();
        // isRemoving is cleared on every outcome: success, failure and exception.
        group.isRemoving = false;

        Intent intent1 = new Intent();
        intent1.setAction("com.quavalia.bydfans.service.ChatService.removemember");


        intent1.putStringArrayListExtra(group.getString(R.string.intent_key_namelist), group.memberNames);
        intent1.putExtra(group.getString(R.string.intent_key_group_id), group.groupId);

        intent1.putExtra(group.getString(R.string.intent_key_group_name), group.groupInfo.getName());
        group.sendBroadcast(intent1);
        ToastUtils.showToast(group, prefix + " "
                + group.getString(R.string.activity_delete_success));
        // The loop stops before members.size() - 2, so the last two entries are never compared.
        // With 5 entries only indices 0 to 2 are checked. At most one entry is removed: the first
        // whose alias equals memberId.
        for (int i = 0; i < ChatGroupInfo.members.size() - 2; i++) {
            if (ChatGroupInfo.members.get(i).getAlias().equals(memberId)) {
                ChatGroupInfo.members.remove(i);
                break;
            }
        }
        // Runs after the list change, so the refreshed view reflects the removal.
        group.refreshMembers();
    }
}
