/*
 * Turns one received ChatMessageBean into a stored ChatBean row marked as not mine, then
 * broadcasts getmessage inside this app with the new row's id and the message fields. The isRead
 * value given to the constructor goes into both the row and the intent, so receivers get the
 * stored read state. Types 2 and 4 also keep the message content in the row's encrypted-message
 * field. Types 2, 3 and 4 send that content as the image-note extra.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;

class ChatMessageBroadcastTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatMessageBean message;
    final String isRead;

    ChatMessageBroadcastTask(ChatMessageHandler owner, ChatMessageBean message, String isRead) {
        this.owner = owner;
        this.message = message;
        this.isRead = isRead;
    }

    @Override
    public void run() {
        // This is the fallback time. It is replaced below by the time of a non-empty group extra
        // (milliseconds), so the stored row and the broadcast always share one send time.
        String sendtime = TimeUtils.currentDateTime();
        ChatBean chat = new ChatBean();
        chat.setChatMessage(message.getBody());
        chat.setChatObjectId(message.getChatId());
        chat.setChatObjectUsername(message.getNick());
        chat.setChatObjectDixunNum(message.getDixunNum());
        chat.setIsMine("0");
        chat.setIsRead(isRead);
        chat.setMessageType(message.getMessageType());
        if ("2".equals(chat.getMessageType()) || "4".equals(chat.getMessageType())) {
            chat.setChatMessageEncrypted(message.getContent());
        }
        chat.setPortrait(message.getPortraitUrl());
        // Type 5 is stored with source STATUS_TWO and every other type with STATUS_ONE. The
        // message type must be non-null here, because equals is called on it.
        if (chat.getMessageType().equals("5")) {
            chat.setMessageSource(ChatBean.STATUS_TWO);
        } else {
            chat.setMessageSource(ChatBean.STATUS_ONE);
        }
        chat.setChatObjectNick(message.getDisplayNick());
        chat.setSendStatus("1");
        // A non-empty group extra must parse as a long, or Long.valueOf throws
        // NumberFormatException and nothing is stored or broadcast.
        if (!TextUtils.isEmpty(message.getGroupExtra())) {
            sendtime = TimeUtils.formatTimestamp(Long.valueOf(message.getGroupExtra()));
        }
        chat.setSendTime(sendtime);
        // insertChat returns the new row's id, which goes out as the id extra.
        String id = new ChatDataManager().insertChat(chat);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.getmessage");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(TApplication.appContext.getPackageName());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), id);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_isread),
                isRead);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_sendtime),
                sendtime);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_body),
                message.getBody());
        // The content is added only for these three types, so for any other type receivers find no
        // image-note extra.
        if (message.getMessageType().equals("3")
                || message.getMessageType().equals("2")
                || message.getMessageType().equals("4")) {
            intent.putExtra(TApplication.appContext.getString(R.string.intent_key_imgnote),
                    message.getContent());
        }
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_dixun),
                message.getDixunNum());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_type),
                message.getMessageType());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_from_name),
                message.getNick());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_from),
                message.getChatId());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_nick),
                message.getDisplayNick());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_portrait),
                message.getPortraitUrl());
        TApplication.appContext.sendBroadcast(intent);
    }
}
