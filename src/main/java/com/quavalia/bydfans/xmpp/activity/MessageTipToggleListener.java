/*
 * Stores the group's message tip setting when its switch changes, 1 when on and 0 when off, shows
 * a toast for the new state, then broadcasts the msgtip action.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

class MessageTipToggleListener implements SlipButton.OnSlipChangeListener {

    final ChatGroupInfo owner;

    MessageTipToggleListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onSlipChanged(View view, boolean isCheck) {
        // Any toggle also puts the member grid back into edit mode.
        owner.editing = true;
        owner.adapter.enableEditMode();
        if (isCheck) {// 选中
            MessageTipsStore.updateMessageTips(owner.groupId, 1);
            ToastUtils.showToast(owner, owner.getResources().getString(R.string.activity_member_info_msgtips_list_add));
        } else {
            MessageTipsStore.updateMessageTips(owner.groupId, 0);
            ToastUtils.showToast(owner, owner.getResources().getString(R.string.activity_member_info_msgtips_list_remove));
        }
        // 发送广播消息到ChatService
        Intent intent = new Intent();
        // Sent in both branches with no extras, so receivers get only the notice that a setting
        // changed, not the group or the value.
        intent.setAction("com.quavalia.bydfans.service.ChatService.msgtip");// 消息提醒设置通知
        owner.sendBroadcast(intent);
    }
}
