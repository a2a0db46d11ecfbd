/*
 * Builds and stores an outgoing group message for the record screen, then shows it and records the
 * conversation as a contact. The GroupChatBean is filled from the constructor arguments, the
 * logged-in user in TApplication.userInfo and the group in TApplication.chatObject, and is
 * inserted through ChatDataManager. A ChatShowBean for display is posted to the activity's handler
 * with what 4. Finally a ContactBean for the group is saved and the update-UI action is broadcast.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class SendMessageRunnable implements Runnable {
    final GroupChatRecordActivity activity;
    final String userId;
    final String content;
    final String sendName;
    final String extraInfo;

    SendMessageRunnable(GroupChatRecordActivity activity, String userId, String content, String sendName, String extraInfo) {
        this.activity = activity;
        this.userId = userId;
        this.content = content;
        this.sendName = sendName;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        GroupChatBean localMessage = new GroupChatBean();
        localMessage.setChatMessage(userId);
        localMessage.setChatObjectId(TApplication.userInfo.getUserId());
        localMessage.setChatObjectNick(TApplication.userInfo.getNickName());
        localMessage.setChatObjectUsername(TApplication.userInfo.getUserName());
        localMessage.setChatObjectPortrait(TApplication.userInfo.getPortrait());
        localMessage.setMessageType(content);
        // The message is marked as the user's own and already read, and stamped with the current
        // time.
        localMessage.setMine("1");
        localMessage.setRead("1");
        localMessage.setSendTime(TimeUtils.currentDateTime());
        localMessage.setSendStatus(sendName);
        localMessage.setChatObjectDixunNum(TApplication.userInfo.getDixunNumber());
        localMessage.setChatGroupId(TApplication.chatObject.getGroupId());
        localMessage.setChatGroupName(TApplication.chatObject.getGroupName());
        localMessage.setChatGroupPortrait(TApplication.chatObject.getGroupPortrait());
        localMessage.setChatObjectExtra(extraInfo);

        // Contact entry for the conversation list, keyed by group id, with contact type 0. It also
        // carries the first and second constructor arguments and the current time.
        ContactBean contactBean = new ContactBean();
        contactBean.setUserId(TApplication.chatObject.getGroupId());
        contactBean.setUserName(TApplication.chatObject.getGroupId());
        contactBean.setName(TApplication.chatObject.getDisplayName());
        contactBean.setPortraitUrl(TApplication.chatObject.getGroupName());
        contactBean.setAlias(TApplication.chatObject.getAlias());
        contactBean.setRemark(userId);
        contactBean.setNote(TimeUtils.currentDateTime());
        contactBean.setUserNumber(content);
        contactBean.setContactType(0);
        contactBean.setSignature(TApplication.chatObject.getGroupPortrait());
        contactBean.setAddress(TApplication.userInfo.getDixunNumber());

        ChatDataManager chatDataManager = new ChatDataManager();
        String insertedId = chatDataManager.insertGroupMessage(localMessage);
        ChatShowBean showMsg = new ChatShowBean();
        //显示到页面
        if(insertedId!=null){
            showMsg.setId(insertedId);
        }
        showMsg.setIsMine("1");
        showMsg.setMessage(userId);
        showMsg.setMessageType(content);
        showMsg.setPortrait(TApplication.userInfo.getPortrait());
        // The display bean starts with send status "0", whatever status the stored bean holds.
        showMsg.setSendStatus("0");
        showMsg.setNick(TApplication.userInfo.getNickName());
        showMsg.setUsername(TApplication.userInfo.getUserName());
        showMsg.setDixunNum(TApplication.userInfo.getDixunNumber());
        // For message type "3", the extra info goes into the sort key when present. Calling equals
        // on the literal avoids a null type.
        if ("3".equals(showMsg.getMessageType()) && !TextUtils.isEmpty(extraInfo)) {
            showMsg.setSortKey(extraInfo);
        }

        // The display message is posted before the contact is saved and the broadcast is sent.
        MessageSender.sendMessage(activity.handler, 4, showMsg);

        chatDataManager.saveContact(contactBean);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        activity.sendBroadcast(intent);
    }
}
