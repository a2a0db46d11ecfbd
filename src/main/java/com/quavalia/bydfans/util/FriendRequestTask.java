/*
 * Pool task behind ChatMessageHandler.sendBatchMessage that completes a friend request whose
 * stored request status is "4". It reads the requester's profile and builds a local add-friend
 * chat message and a ContactBean from it. Both are queued through the owner. It then marks the
 * friend record accepted and broadcasts a refresh of the friend list.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import java.util.HashMap;

class FriendRequestTask implements Runnable {

    final String id;
    final ChatMessageHandler owner;
    final HashMap xmppStatusMap;
    final HashMap xmppNickMap;

    FriendRequestTask(ChatMessageHandler chatMessageHandler, String id, HashMap xmppStatusMap, HashMap xmppNickMap) {
        this.owner = chatMessageHandler;
        this.id = id;
        this.xmppStatusMap = xmppStatusMap;
        this.xmppNickMap = xmppNickMap;
    }

    @Override
    public void run() {
        ChatDataManager manager = new ChatDataManager();
        // The record key is id plus its part before the last "@", e.g. "1001@host" gives "1001";
        // an id without "@" makes substring throw.
        String status = manager.getRequestStatus(id, id.substring(0, id.lastIndexOf("@")));
        if (status != null && "4".equals(status)) {
            SecureProfileBean spb = manager.getFriendProfile(id, id.substring(0, id.lastIndexOf("@")));
            ChatMessageBean chatMessage = new ChatMessageBean();
            // Profile fields are reused as stored: company as the display name, position as the
            // portrait URL, and phone as the account.
            chatMessage.setBody(spb.getCompany()
                    + TApplication.appContext.getString(R.string.activity_addfriend_message));
            chatMessage.setChatId(id);
            chatMessage.setMessageType("1");
            chatMessage.setGroupExtra(TimeUtils
                    .currentDateTime());
            chatMessage.setPortraitUrl(spb.getPosition());
            chatMessage.setDisplayNick(spb.getCompany());
            chatMessage.setNick(spb.getPhone());
            ContactBean contactBean = new ContactBean();
            contactBean.setAccount(spb.getPhone());
            contactBean.setNickName(spb.getCompany());
            contactBean.setUserJid(id);
            contactBean.setPortrait(spb.getPosition());
            contactBean.setState("1");

            contactBean.setNoteName(id.substring(0, id.lastIndexOf("@")));
            // Both calls only queue pool tasks, so the contact insert and message save may finish
            // after the status updates below.
            owner.handleNewContact(contactBean);
            owner.sendMessageAsync(chatMessage, "", xmppStatusMap, xmppNickMap);

            // Friend status "3" and request status "1" are the same values ContactNotifyTask
            // writes.
            manager.updateFriendStatus(id, id.substring(0, id.lastIndexOf("@")),
                    "3");
            manager.updateRequestStatus(id, id.substring(0, id.lastIndexOf("@")), "1");
            Intent intent = new Intent();
            intent.setAction("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list");
            TApplication.appContext.sendBroadcast(intent);
        }
    }
}
