/*
 * Handles the result of the request that adds the selected contacts to a group from
 * DiXunSendChatActivity. On success in chat mode 2, it marks the activity as submitting, shows a
 * toast, adds the new members to the shared ChatGroupInfo.members list and closes the screen.
 * Every failure or exception goes to the activity's finishWithFailure.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.activity.ChatGroupInfo;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

class AddMembersCallback implements RequestCallback {

    final DiXunSendChatActivity activity;

    AddMembersCallback(DiXunSendChatActivity dixunsendchatactivity) {
        activity = dixunsendchatactivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The untyped result is cast to Void and forwarded, and nothing is read from it.
        onAddSuccess((Void) result);
    }

    public void onAddSuccess(Void v) {
        // In any chat mode other than 2, success does nothing: no toast, no member update, and the
        // activity stays open.
        if (DiXunSendChatActivity.chatMode == 2) {
            activity.submitting = true;
            ToastUtils.showToast(activity, activity.getString(R.string.dixun_add_members_for_group_success));
            for (int i = 0; i < activity.selectedContacts.size(); i++) {
                GroupMemberBean bean = new GroupMemberBean();
                bean.setNickName(activity.selectedContacts.get(i).getNickName());
                bean.setAccount(activity.selectedContacts.get(i).getAccount());
                bean.setAvatar(activity.selectedContacts.get(i).getAvatar());
                bean.setUserId(activity.selectedContacts.get(i).getUserId());
                // Each bean is inserted at index 0, so the selection ends up reversed ahead of the
                // old members: selected A then B gives B, A, then the existing members.
                ChatGroupInfo.members.add(0, bean);
            }
            activity.finish();
            activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
    }

    @Override
    public void onFailed(int code) {
        // Code 801 adds a toast saying the group is full, and every failure code, 801 included,
        // then ends in finishWithFailure.
        if (code == 801) {
            ToastUtils.showToast(activity, "群人数达到上限!");
        }
        activity.finishWithFailure();
    }

    @Override
    public void onException(Throwable throwable) {
        activity.finishWithFailure();
    }
}
