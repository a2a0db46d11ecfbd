/*
 * Records a notice the current user sent in the open chat as a ChatBean row marked mine and read.
 * The row is addressed to TApplication.chatObject and carries the user's own portrait. Nothing is
 * broadcast.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class SendNoticeTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatShowBean notice;

    SendNoticeTask(ChatMessageHandler owner, ChatShowBean notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public void run() {
        ChatBean chat = new ChatBean();
        chat.setChatMessage(notice.getMessage());
        chat.setMessageType(notice.getMessageType());
        chat.setSendStatus("1");
        // The send time is taken from the notice's pinyin field.
        chat.setSendTime(notice.getPinyin());
        // TApplication.chatObject must be set when this runs, since its id, nick, username and
        // dixun number are read here.
        chat.setChatObjectId(TApplication.chatObject.getChatObjectId());
        chat.setChatObjectNick(TApplication.chatObject.getNick());
        chat.setChatObjectUsername(TApplication.chatObject.getChatObjectUsername());
        chat.setPortrait(TApplication.userInfo.getPortrait());
        chat.setIsMine("1");
        chat.setIsRead("1");
        chat.setMessageSource(ChatBean.STATUS_ONE);
        chat.setChatObjectDixunNum(TApplication.chatObject.getDixunNumber());
        chat.setChatMessageEncrypted("");
        new ChatDataManager().insertChat(chat);
    }
}
