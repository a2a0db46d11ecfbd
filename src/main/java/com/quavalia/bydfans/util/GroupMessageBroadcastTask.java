/*
 * Stores one received group message as a GroupChatBean row, then broadcasts getgroupmessage inside
 * this app with the new row id and message fields. The message id serves as the room id. The group
 * name and portrait come from the two maps when nickMap holds a non-empty name for the room, and
 * from the message otherwise. The sender's note name is looked up by nick and written to both the
 * row and the intent.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;

import java.util.HashMap;

class GroupMessageBroadcastTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatMessageBean message;
    /**
     * Raw map from room id to group name. A non-empty entry makes both name and portrait come from
     * the maps.
     */
    final HashMap nickMap;
    final HashMap portraitMap;

    GroupMessageBroadcastTask(ChatMessageHandler owner, ChatMessageBean message,
                              HashMap nickMap, HashMap portraitMap) {
        this.owner = owner;
        this.message = message;
        this.nickMap = nickMap;
        this.portraitMap = portraitMap;
    }

    @Override
    public void run() {
        GroupChatBean chat2 = new GroupChatBean();
        String roomId = message.getMessageId();
        chat2.setChatGroupId(roomId);
        // A missing key reads as null, which TextUtils.isEmpty treats like an empty name. For
        // example, nickMap {r1: Fans} gives room r1 the name Fans, while room r2 falls back to
        // getGroupName and getGroupPortrait.
        if (!TextUtils.isEmpty((CharSequence) nickMap.get(roomId))) {
            chat2.setChatGroupName((String) nickMap.get(roomId));
            chat2.setChatGroupPortrait(StringUtils.nullToEmpty((String) portraitMap.get(roomId)));
        } else {
            chat2.setChatGroupName(message.getGroupName());
            chat2.setChatGroupPortrait(message.getGroupPortrait());
        }
        chat2.setChatMessage(message.getBody());
        chat2.setChatObjectId(message.getChatId());
        chat2.setChatObjectNick(message.getDisplayNick());
        chat2.setChatObjectPortrait(message.getPortraitUrl());
        chat2.setChatObjectUsername(message.getNick());
        // The chat id fills both the object id and the dixun number fields, and the dixun extra
        // repeats it.
        chat2.setChatObjectDixunNum(message.getChatId());
        chat2.setMine("0");
        chat2.setRead("0");
        chat2.setMessageType(message.getMessageType());
        chat2.setSendStatus("1");
        // The group extra (the receive time in milliseconds) is stored formatted, with no clock
        // fallback; the broadcast carries the stored time, so the two match.
        chat2.setSendTime(TimeUtils.formatTimestamp(Long.valueOf(message.getGroupExtra())));
        // Types 2 and 4 keep the content in the row's object extra and send it as the image note.
        if ("2".equals(chat2.getMessageType())
                || message.getMessageType().equals("4")) {
            chat2.setChatObjectExtra(message.getContent());
        }
        // The lookup key is the nick, which the row also stores as the object username. The result
        // goes into both the row and the note-name extra.
        String noteName = new ChatDataManager().getNoteName(chat2.getChatObjectUsername());
        chat2.setNoteName(noteName);
        // insertGroupMessage returns the new row id, which goes out as the id extra.
        String id = new ChatDataManager().insertGroupMessage(chat2);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.getgroupmessage");
        intent.setPackage(TApplication.appContext.getPackageName());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), id);
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_body), message.getBody());
        if (message.getMessageType().equals("2")
                || message.getMessageType().equals("4")) {
            intent.putExtra(TApplication.appContext
                    .getString(R.string.intent_key_imgnote), message.getContent());
        }
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_type), message.getMessageType());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_send_time_position), chat2
                .getSendTime());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_key_note_name), noteName);
        // The from extra is the room id. The sender's display nick and chat id travel as the
        // from-name and dixun extras.
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_from), roomId);
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_from_name), message.getDisplayNick());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_key_image_path), message.getPortraitUrl());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_key_username), message.getNick());
        intent.putExtra(TApplication.appContext
                .getString(R.string.intent_message_dixun), message.getChatId());
        TApplication.appContext.sendBroadcast(intent);
    }
}
