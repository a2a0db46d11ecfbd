/*
 * Handles taps on the member grid. Items whose nick ends in "add" open the contact picker for
 * adding members, and items ending in "delete" toggle the editing flag. Other members open their
 * profile only while editing is true; otherwise the tap just sets editing.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

class MemberGridItemClickListener implements AdapterView.OnItemClickListener{
    final ChatGroupInfo owner;

    MemberGridItemClickListener(ChatGroupInfo chatGroupInfo){
        owner=chatGroupInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userNick = ((GroupMemberBean) owner.adapter.getItem(position)).getUserNick();
        String dixunNum = ((GroupMemberBean) owner.adapter.getItem(position)).getId();
        // Items with an empty nick are ignored.
        if (!TextUtils.isEmpty(userNick)) {
            if (userNick.endsWith("add")) {// 群主跳转添加人脉页面
                owner.editing = true;
                owner.adapter.enableEditMode();
                StringBuffer sb = new StringBuffer();
                // Joins every entry's number with commas, placeholders included; members 11 and 22
                // plus the add item give "11,22,0".
                for (int i = 0; i < ChatGroupInfo.members.size(); i++) {
                    sb.append(ChatGroupInfo.members.get(i).getDixunNum());
                    if (i != ChatGroupInfo.members.size() - 1) {
                        sb.append(",");
                    }
                }

                Bundle data = new Bundle();
                data.putString("group_members_dixun_num", sb.toString());
                data.putString("group_id", owner.groupId);
                // The static mode 2 is set before the start; the result returns under request code
                // 6.
                DiXunSendChatActivity.chatMode = 2;
                ActivityNavigator.startActivityForResult(owner, DiXunSendChatActivity.class, data, 6);
            } else if (userNick.endsWith("delete")) {
                // Each tap on the delete item flips editing and the adapter's mode together,
                // keeping the two in step.
                if (owner.editing) {
                    owner.editing = false;
                    owner.adapter.disableEditMode();
                } else {
                    owner.editing = true;
                    owner.adapter.enableEditMode();
                }
            } else {
                if (owner.editing) {
                    // The profile number comes from getId, not getDixunNum; an empty id opens
                    // nothing.
                    if (!TextUtils.isEmpty(dixunNum)) {
                        Bundle data = new Bundle();
                        data.putString(owner.getString(R.string.intent_key_dixun_num), dixunNum);
                        MemberInfoActivity.sourceType = 2;
                        ActivityNavigator.startActivity(owner, MemberInfoActivity.class, data);
                    }
                } else {
                    owner.editing = true;
                    owner.adapter.enableEditMode();
                }
            }
        }
    }
}
