/*
 * Saves the contact row for an incoming message, then broadcasts updateui inside this app with the
 * chat id and display nick. objectId is stored as the alias and picks how the message fields map
 * onto the ContactBean. Aliases 1 and 7 use the chat id and look up a note name, and 2 treats the
 * message id as a group room. 3 copies the sender fields, and 4 uses the message id for all three
 * id fields. Any other alias keeps only the fields set before the branch.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class ChatMessageSaveTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatMessageBean message;
    final String objectId;

    ChatMessageSaveTask(ChatMessageHandler owner, ChatMessageBean message, String objectId) {
        this.owner = owner;
        this.message = message;
        this.objectId = objectId;
    }

    @Override
    public void run() {
        ContactBean contact = new ContactBean();
        contact.setNote(TimeUtils.formatTimestamp(Long.valueOf(message.getGroupExtra())));
        contact.setRemark(message.getBody());
        contact.setAlias(objectId);
        contact.setUserNumber(message.getMessageType());
        contact.setGroupTag("0");
        // The alias is objectId, so a null objectId throws here.
        if (contact.getAlias().equals("1")
                || contact.getAlias().equals("7")) {
            contact.setAddress(message.getDixunNum());
            contact.setUserId(message.getChatId());
            contact.setUserName(message.getChatId());
            contact.setPortraitUrl(message.getNick());
            contact.setName(message.getDisplayNick());
            contact.setSignature(message.getPortraitUrl());
            String nickname = new ChatDataManager().getNoteName(contact.getPortraitUrl());
            if (!TextUtils.isEmpty(nickname)) {
                contact.setNickName(nickname);
            } else {
                contact.setNickName("");
            }
            // For aliases 1 and 7, type 301 is saved as contact type 0 and every other type as 1.
            if (message.getMessageType().equals("301")) {
                contact.setContactType(0);
            } else {
                contact.setContactType(1);
            }
        } else if (contact.getAlias().equals("2")) {
            contact.setUserId(message.getMessageId());
            contact.setAddress(message.getDixunNum());
            contact.setUserName(message.getMessageId());
            contact.setPortraitUrl(message.getChatId());
            contact.setName(message.getGroupName());
            contact.setSignature(message.getGroupPortrait());
            // When the user is chatting in this very room, the row gets contact type 0. The shared
            // chatObject's nick and portrait are also replaced with the group name and portrait
            // from the message. Otherwise the row gets type 1.
            if (TApplication.isChatting && TApplication.chatObject != null
                    && TApplication.chatObject.getChatObjectId().equals(contact.getUserName())) {
                contact.setContactType(0);
                TApplication.chatObject.setNick(contact.getName());
                TApplication.chatObject.setPortrait(contact.getSignature());
            } else {
                contact.setContactType(1);
            }
            // Groups store the display nick as nickName, with no note-name lookup.
            contact.setNickName(message.getDisplayNick());
        } else if (contact.getAlias().equals("3")) {
            contact.setUserId(message.getChatId());
            contact.setUserName(message.getChatId());
            contact.setAddress(message.getDixunNum());
            contact.setPortraitUrl(message.getNick());
            contact.setName(message.getDisplayNick());
            contact.setSignature(message.getPortraitUrl());
            contact.setContactType(1);
        } else if (contact.getAlias().equals("4")) {
            contact.setUserId(message.getMessageId());
            contact.setUserName(message.getMessageId());
            contact.setPortraitUrl(message.getMessageId());
            contact.setName(message.getNick());
            contact.setSignature(message.getPortraitUrl());
            contact.setAddress(message.getDixunNum());
            // Alias 4 overrides the message type copied into userNumber earlier with a fixed 1.
            contact.setUserNumber("1");
            contact.setContactType(1);
        }
        // The save and the broadcast run for every alias, including unmatched ones.
        new ChatDataManager().saveContact(contact);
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
