/*
 * RequestTask run by ChatMessageHandler.loadGroupMembers. It looks up member profiles for the
 * accounts in a chat message's body, joins their nicks and queues GroupMemberChangeTask, which
 * reads chatMessage and groupName back from this loader.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

class GroupMembersLoader extends RequestTask {

    final ChatMessageBean chatMessage;
    final String groupName;
    final ChatMessageHandler owner;

    GroupMembersLoader(ChatMessageHandler chatMessageHandler, ChatMessageBean chatMessage, String groupName) {
        this.owner = chatMessageHandler;
        this.chatMessage = chatMessage;
        this.groupName = groupName;
    }

    @Override
    public ResponseBean sendRequest() {
        // The whole message body is passed as the account-id argument.
        return new FriendRoomApi()
                .getUsersInfoByAccid(chatMessage.getBody());
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ArrayList<MemberInfoBean> users = (ArrayList)responseBean.getObject();
        StringBuffer nameBuffer = new StringBuffer();
        // Commas go only between nicks, e.g. A, B and C give "A,B,C"; an empty list yields an
        // empty string, and the task is still queued.
        for (int i = 0;i < users.size();i++) {
            MemberInfoBean user = users.get(i);
            nameBuffer.append(user.getNick());
            if (i!= users.size()-1) {
                nameBuffer.append(",");
            }
        }
        ThreadPoolHelper.execute(new GroupMemberChangeTask(this, nameBuffer));
    }

    /**
     * Nothing is stored or broadcast when the lookup fails.
     */
    @Override
    public void onFail(ResponseBean responseBean) {
    }
}
