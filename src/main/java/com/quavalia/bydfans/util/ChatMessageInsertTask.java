/*
 * Builds a ContactBean for the sender of a received message, saves it through ChatDataManager,
 * then broadcasts updateui inside this app with the chat id and display nick. The message fields
 * land under other setter names: the formatted group extra goes into note, the body into remark,
 * the type into userNumber, the nick into portraitUrl and the portrait URL into signature. The
 * caller's status becomes the contact type unchanged.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class ChatMessageInsertTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatMessageBean message;
    final String objectId;
    final int status;

    ChatMessageInsertTask(ChatMessageHandler owner, ChatMessageBean message, String objectId,
                          int status) {
        this.owner = owner;
        this.message = message;
        this.objectId = objectId;
        this.status = status;
    }

    @Override
    public void run() {
        ContactBean contact = new ContactBean();
        // The group extra must parse as a long; a null or non-numeric value makes Long.valueOf
        // throw before anything is saved.
        contact.setNote(TimeUtils.formatTimestamp(Long.valueOf(message.getGroupExtra())));
        contact.setRemark(message.getBody());
        contact.setAlias(objectId);
        contact.setUserNumber(message.getMessageType());
        contact.setGroupTag("0");
        contact.setAddress(message.getDixunNum());
        contact.setUserId(message.getChatId());
        contact.setUserName(message.getChatId());
        contact.setPortraitUrl(message.getNick());
        contact.setName(message.getDisplayNick());
        contact.setSignature(message.getPortraitUrl());
        // The note name is looked up by the nick that was just stored in portraitUrl. A null or
        // empty result is stored as an empty string, so nickName is never null.
        String nickname = new ChatDataManager().getNoteName(contact.getPortraitUrl());
        if (!TextUtils.isEmpty(nickname)) {
            contact.setNickName(nickname);
        } else {
            contact.setNickName("");
        }
        contact.setContactType(status);
        ChatDataManager helper = new ChatDataManager();
        helper.saveContact(contact);
        Intent intent = new Intent();
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_ismine),
                "0");
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_key_dixun_num), message.getChatId());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_key_nick), message.getDisplayNick());
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        intent.setPackage(TApplication.appContext.getPackageName());
        TApplication.appContext.sendBroadcast(intent);
    }
}
