/*
 * Handles a group message whose body is a JSON object. Its roomId and message keys become the
 * group id and text of a new GroupChatBean row, which is stored and then announced with
 * getgroupmessage inside this app. Sender nick, portrait, username, dixun number and note name are
 * left empty in both the row and the intent. The send time is the current clock time.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

class GroupTextBroadcastTask implements Runnable {
    final ChatMessageHandler owner;
    final ChatMessageBean message;
    final HashMap nickMap;
    final HashMap portraitMap;

    GroupTextBroadcastTask(ChatMessageHandler owner, ChatMessageBean message,
                           HashMap nickMap, HashMap portraitMap) {
        this.owner = owner;
        this.message = message;
        this.nickMap = nickMap;
        this.portraitMap = portraitMap;
    }

    @Override
    public void run() {
        String body = message.getBody();
        String sendtime = TimeUtils.currentDateTime();
        HashMap<String, String> map = null;
        String sourceId = "";
        String message2 = "";
        try {
            // If parsing throws JSONException, the stack trace is printed and the room id and text
            // stay empty strings. An empty row is then still stored and broadcast.
            map = JsonUtils.parseObject(String.valueOf(body));
            sourceId = map.get("roomId");
            message2 = map.get("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GroupChatBean chat2 = new GroupChatBean();
        chat2.setChatGroupId(sourceId);
        // When nickMap has no name for the room, the group name is empty and the message's
        // portrait URL serves as the group portrait.
        if (!TextUtils.isEmpty((CharSequence) nickMap.get(sourceId))) {
            chat2.setChatGroupName((String) nickMap.get(sourceId));
            chat2.setChatGroupPortrait(StringUtils.nullToEmpty((String) portraitMap.get(sourceId)));
        } else {
            chat2.setChatGroupName("");
            chat2.setChatGroupPortrait(message.getPortraitUrl());
        }
        chat2.setChatMessage(message2);
        // The object id is the part of the chat id after its last slash, e.g. room@host/u42 gives
        // u42. With no slash, lastIndexOf returns -1 and the whole id is kept.
        chat2.setChatObjectId(message.getChatId().substring(
                message.getChatId().lastIndexOf("/") + 1,
                message.getChatId().length()));
        chat2.setChatObjectNick("");
        chat2.setChatObjectPortrait("");
        chat2.setChatObjectUsername("");
        chat2.setChatObjectDixunNum("");
        chat2.setMine("0");
        chat2.setRead("0");
        chat2.setMessageType(message.getMessageType());
        chat2.setSendStatus("1");
        // The same sendtime string is later sent as the send-time extra, so row and broadcast
        // match.
        chat2.setSendTime(sendtime);
        chat2.setNoteName("");
        String id = new ChatDataManager().insertGroupMessage(chat2);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.getgroupmessage");
        intent.setPackage(TApplication.appContext.getPackageName());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), id);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_body),
                message2);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_type),
                message.getMessageType());
        intent.putExtra(
                TApplication.appContext
                        .getString(R.string.intent_message_send_time_position),
                sendtime);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_note_name),
                "");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_from),
                sourceId);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_from_name),
                "");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_image_path),
                "");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_username), "");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_message_dixun), "");
        TApplication.appContext.sendBroadcast(intent);
    }
}
