/*
 * Records a message the user has just sent to the current chat object. It builds a ChatBean from
 * the body, type, status and extra, together with TApplication.chatObject and userInfo, and
 * inserts it with ChatDataManager. It then posts a ChatShowBean with code 4 to
 * ChatRecordActivity's handler for display. When activity.friendExists is true, it also saves a
 * ContactBean summarising the latest message and broadcasts updateui.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

/**
 * 将消息存入数据库，并在主线程中显示。
 */
class SendMessageTask implements Runnable {
    final ChatRecordActivity activity;
    final String body;
    final String type;
    final String status;
    final String extra;

    SendMessageTask(ChatRecordActivity activity, String body, String type, String status, String extra) {
        this.activity = activity;
        this.body = body;
        this.type = type;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public void run() {
        ChatBean chatBean = new ChatBean();
        chatBean.setChatMessage(body);
        chatBean.setChatObjectId(TApplication.chatObject.getUserId());
        chatBean.setChatObjectNick(TApplication.chatObject.getNickName());
        chatBean.setChatObjectUsername(TApplication.chatObject.getUsername());
        chatBean.setPortrait(TApplication.userInfo.getPortrait());
        chatBean.setMessageType(type);
        // Outgoing messages are stored as mine and as read, both "1".
        chatBean.setIsMine("1");
        chatBean.setIsRead("1");
        chatBean.setSendTime(TimeUtils.currentDateTime());
        chatBean.setSendStatus(status);
        chatBean.setMessageSource(ChatBean.STATUS_ONE);
        chatBean.setChatObjectDixunNum(TApplication.chatObject.getNumber());
        // extra is stored in the encrypted message field. For types "2" and "3" it is also reused
        // below as the sort key.
        chatBean.setChatMessageEncrypted(extra);

        // The contact fields hold a conversation summary. remark carries the body, note the send
        // time and userNumber the message type. portraitUrl carries the chat object's username,
        // signature its portrait and address its number.
        ContactBean contactBean = new ContactBean();
        contactBean.setUserId(TApplication.chatObject.getUserId());
        // userName is filled with the chat object's user id, not its username.
        contactBean.setUserName(TApplication.chatObject.getUserId());
        contactBean.setName(TApplication.chatObject.getNickName());
        contactBean.setPortraitUrl(TApplication.chatObject.getUsername());
        contactBean.setAlias(TApplication.chatObject.getAlias());
        contactBean.setRemark(body);
        contactBean.setNote(TimeUtils.currentDateTime());
        contactBean.setUserNumber(type);
        contactBean.setContactType(0);
        contactBean.setSignature(TApplication.chatObject.getPortrait());
        contactBean.setAddress(TApplication.chatObject.getNumber());
        // The nickname is set only when a remark name is present; otherwise it is left unset.
        if (!TextUtils.isEmpty(TApplication.chatObject.getNote())) {
            contactBean.setNickName(TApplication.chatObject.getNote());
        }
        ChatDataManager dataManager = new ChatDataManager();
        // insertChat may return null, in which case the show bean is left without an id.
        String id = dataManager.insertChat(chatBean);

        ChatShowBean showBean = new ChatShowBean();
        if (id != null) {
            showBean.setId(id);
        }
        showBean.setIsMine("1");
        showBean.setNick(TApplication.userInfo.getNickName());
        showBean.setMessage(body);
        // The pinyin field receives the current time from a separate TimeUtils call, so it can
        // differ slightly from the stored send time.
        showBean.setPinyin(TimeUtils.currentDateTime());
        showBean.setMessageType(type);
        showBean.setPortrait(TApplication.userInfo.getPortrait());
        // The display bean always starts at send status "0", whatever status was stored in the
        // ChatBean.
        showBean.setSendStatus("0");
        showBean.setUsername(TApplication.userInfo.getUserName());
        showBean.setDixunNum(TApplication.userInfo.getDixunNumber());
        // For type "2" or "3" a non-empty extra becomes the sort key; other types leave it unset.
        if ("3".equals(showBean.getMessageType()) && !TextUtils.isEmpty(extra)) {
            showBean.setSortKey(extra);
        }
        if ("2".equals(showBean.getMessageType()) && !TextUtils.isEmpty(extra)) {
            showBean.setSortKey(extra);
        }
        MessageSender.sendMessage(activity.handler, 4, showBean);

        // The contact save and updateui broadcast run only after insertion and the display post,
        // and only when friendExists is true.
        if (activity.friendExists) {
            dataManager.saveContact(contactBean);
            Intent i = new Intent();
            i.setAction("com.quavalia.bydfans.service.ChatService.updateui");
            activity.sendBroadcast(i);
        }
    }
}
