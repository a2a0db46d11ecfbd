/*
 * Records an outgoing group message from the current user. It stores a GroupChatBean, saves a
 * ContactBean for the group and posts a ChatShowBean to the handler as code 4, which ChatHandler
 * appends. Photo messages sent with sendByPhoto, and voice messages with a non-empty extra, also
 * get a locally built code 9 result with status 10000, posted before the display bean. It ends by
 * broadcasting the ChatService updateui action. Sender fields come from TApplication.userInfo and
 * group fields from TApplication.chatObject, both read on the worker thread.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class SendChatMessageTask implements Runnable {

    final GroupChatActivity activity;
    final String messageId;
    final String content;
    final String messageType;
    final String fileName;
    final String extra;

    SendChatMessageTask(GroupChatActivity activity, String messageId, String content, String messageType, String fileName, String extra) {
        this.activity = activity;
        this.messageId = messageId;
        this.content = content;
        this.messageType = messageType;
        this.fileName = fileName;
        this.extra = extra;
    }

    @Override
    public void run() {
        String sendTime;
        // An empty messageId means the time key is the current time shifted by serverTimeOffset;
        // for example, a 2000 ms offset makes a local 1,000,000 ms format as 1,002,000 ms. A
        // non-empty messageId is used as the time key as given.
        if(TextUtils.isEmpty(this.messageId)) {
            sendTime = TimeUtils.formatTimestamp(Long.valueOf(System.currentTimeMillis() + TApplication.serverTimeOffset));
        } else {
            sendTime = this.messageId;
        }

        GroupChatBean groupChatBean = new GroupChatBean();
        groupChatBean.setChatMessage(this.content);
        groupChatBean.setChatObjectId(TApplication.userInfo.getUserId());
        groupChatBean.setChatObjectNick(TApplication.userInfo.getNickName());
        groupChatBean.setChatObjectUsername(TApplication.userInfo.getUserName());
        groupChatBean.setChatObjectPortrait(TApplication.userInfo.getPortrait());
        groupChatBean.setMessageType(this.messageType);
        groupChatBean.setMine("1");
        groupChatBean.setRead("1");
        groupChatBean.setSendTime(sendTime);
        // The sendStatus column receives the fileName argument.
        groupChatBean.setSendStatus(this.fileName);
        groupChatBean.setChatObjectDixunNum(TApplication.userInfo.getDixunNumber());
        groupChatBean.setChatGroupId(TApplication.chatObject.getGroupId());
        groupChatBean.setChatGroupName(TApplication.chatObject.getGroupName());
        groupChatBean.setChatGroupPortrait(TApplication.chatObject.getGroupPortrait());
        // Extra is chosen by case: a photo sent with sendByPhoto stores an empty string, voice
        // (type 2) stores the activity's voiceDuration, and every other type stores extra
        // unchanged.
        if("3".equals(groupChatBean.getMessageType()) && "sendByPhoto".equals(this.extra)) {
            groupChatBean.setChatObjectExtra("");
        } else if("2".equals(groupChatBean.getMessageType())) {
            groupChatBean.setChatObjectExtra("" + this.activity.voiceDuration);
        } else if("4".equals(groupChatBean.getMessageType())) {
            groupChatBean.setChatObjectExtra(this.extra);
        } else {
            groupChatBean.setChatObjectExtra(this.extra);
        }

        ContactBean contactBean = new ContactBean();
        contactBean.setUserId(TApplication.chatObject.getGroupId());
        contactBean.setUserName(TApplication.chatObject.getGroupId());
        contactBean.setName(TApplication.chatObject.getDisplayName());
        // The contact's portrait URL field holds the group name, and its signature field holds the
        // group portrait.
        contactBean.setPortraitUrl(TApplication.chatObject.getGroupName());
        contactBean.setAlias(TApplication.chatObject.getAlias());
        // Only type 1 content is cut to previewLength for the remark; other types store the
        // content whole.
        if("1".equals(this.messageType)) {
            contactBean.setRemark(StringUtils.truncate(this.content, TApplication.previewLength));
        } else {
            contactBean.setRemark(this.content);
        }

        contactBean.setNote(sendTime);
        contactBean.setUserNumber(this.messageType);
        contactBean.setContactType(0);
        contactBean.setSignature(TApplication.chatObject.getGroupPortrait());
        contactBean.setAddress(TApplication.userInfo.getDixunNumber());
        ChatDataManager dataManager = new ChatDataManager();
        String savedId = dataManager.insertGroupMessage(groupChatBean);
        ChatShowBean showBean = new ChatShowBean();
        // If the insert returns null, the display bean is posted without an id.
        if(savedId != null) {
            showBean.setId(savedId);
        }

        showBean.setIsMine("1");
        showBean.setMessage(this.content);
        showBean.setMessageType(this.messageType);
        // The time key is kept in pinyin, and SendMessageCallback later finds the message by
        // comparing this field with its content.
        showBean.setPinyin(sendTime);
        showBean.setPortrait(TApplication.userInfo.getPortrait());
        showBean.setSendStatus("0");
        showBean.setNick(TApplication.userInfo.getNickName());
        showBean.setUsername(TApplication.userInfo.getUserName());
        showBean.setDixunNum(TApplication.userInfo.getDixunNumber());
        ResponseBean response;
        if("3".equals(showBean.getMessageType()) && "sendByPhoto".equals(this.extra)) {
            showBean.setSortKey("");
            response = new ResponseBean();
            response.setObject(this.content);
            response.setData(sendTime);
            response.setStatus("10000");
            // arg1 1 and arg2 3 mark a photo result; the object holds the content and the data
            // holds the time key.
            MessageSender.sendMessage(this.activity.handler, 9, 1, 3, response);
        }

        if("2".equals(showBean.getMessageType()) && !TextUtils.isEmpty(this.extra)) {
            showBean.setSortKey("" + this.activity.voiceDuration);
            response = new ResponseBean();
            response.setObject(this.extra);
            response.setData(sendTime);
            response.setStatus("10000");
            // A voice result uses arg2 2 and carries extra as its object; it is posted before the
            // code 4 display bean.
            MessageSender.sendMessage(this.activity.handler, 9, 1, 2, response);
        }

        if("4".equals(groupChatBean.getMessageType())) {
            // For type 4, extra is carried in sortKey.
            showBean.setSortKey(this.extra);
        }

        MessageSender.sendMessage(this.activity.handler, 4, showBean);
        // The contact is saved after the display post, and the broadcast follows so that receivers
        // see the saved row.
        dataManager.saveContact(contactBean);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        this.activity.sendBroadcast(intent);
    }
}
