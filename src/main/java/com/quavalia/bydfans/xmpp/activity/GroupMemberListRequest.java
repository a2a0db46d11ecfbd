/*
 * Fetches simple info for the listed members from FriendRoomApi and rebuilds the shared
 * ChatGroupInfo.members list. On success it appends placeholder items that the grid listener
 * treats as buttons, gives the list to the adapter and sends code 7 so member data is saved.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;

/**
 * 群成员列表请求
 */
class GroupMemberListRequest extends RequestTask {

    final ChatGroupInfo owner;
    final String groupId;

    GroupMemberListRequest(ChatGroupInfo chatGroupInfo, Context paramContext, String task_id, boolean hasDialog, String str) {
        super(paramContext, task_id, hasDialog);
        owner = chatGroupInfo;
        groupId = str;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getUsersSimpleInfo(groupId);
    }


    @Override
    public void onSuccess(ResponseBean bean) {
        owner.requestPending = false;
        ChatGroupInfo.members.clear();
        ChatGroupInfo.members.addAll((ArrayList<GroupMemberBean>) bean.getObject());
        // This placeholder has nick "add" and number "0"; MemberGridItemClickListener treats any
        // nick ending in "add" as the add-member button.
        GroupMemberBean bean1 = new GroupMemberBean();
        bean1.setUserNick("add");
        bean1.setDixunNum("0");
        ChatGroupInfo.members.add(bean1);// 添加添加号

        // Alias "1", set by TeamInfoCallback when the current user created the team, is the only
        // case that adds a "delete" item.
        if ("1".equals(owner.groupInfo.getAlias())) {// 群主身份
            GroupMemberBean bean2 = new GroupMemberBean();
            bean2.setDixunNum("0");
            bean2.setUserNick("delete");
            ChatGroupInfo.members.add(bean2);// 添加减号
        }
        owner.adapter.setItems(ChatGroupInfo.members);

        MessageSender.sendMessage(owner.handler, 7);
    }

    @Override
    public void onFail(ResponseBean bean) {
        owner.requestPending = false;
    }


}
