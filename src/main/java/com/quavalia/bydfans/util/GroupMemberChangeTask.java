/*
 * Second step of group-member loading. GroupMembersLoader hands it the joined member nicks. It
 * stores a type "10" group message whose text is those nicks followed by the message content, then
 * broadcasts the new row within the app.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;

class GroupMemberChangeTask implements Runnable {

    final GroupMembersLoader loader;
    final StringBuffer names;

    GroupMemberChangeTask(GroupMembersLoader groupMembersLoader, StringBuffer nameBuffer) {
        this.loader = groupMembersLoader;
        this.names = nameBuffer;
    }

    @Override
    public void run() {
        GroupChatBean groupChatBean = new GroupChatBean();
        // The nick list comes first with no separator, e.g. nicks "A,B" and content " joined" give
        // "A,B joined"; the same text goes out as the nick extra.
        groupChatBean.setChatMessage(names.toString() + loader.chatMessage.getContent());
        groupChatBean.setMessageType("10");
        // The group id is taken from the original message's id and is also sent in the broadcast.
        groupChatBean.setChatGroupId(loader.chatMessage.getMessageId());
        groupChatBean.setChatObjectNote(loader.groupName);
        ChatDataManager manager = new ChatDataManager();
        String id = manager.insertGroupMessage(groupChatBean);

        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.groupmemberchange");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_nick), names.toString() + loader.chatMessage.getContent());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), id);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_group_id), loader.chatMessage.getMessageId());
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(TApplication.appContext.getPackageName());
        TApplication.appContext.sendBroadcast(intent);
    }
}
