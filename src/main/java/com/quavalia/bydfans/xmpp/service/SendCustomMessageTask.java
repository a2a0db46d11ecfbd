/*
 * Sends one P2P custom message to each contact in TApplication.dixunContacts. Each message carries
 * the given type and body plus the current user's number, nick and portrait. ChatBroadcastReceiver
 * uses it to announce a profile change with type "10006".
 */
package com.quavalia.bydfans.xmpp.service;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.configs.TApplication;

import java.util.HashMap;

class SendCustomMessageTask implements Runnable {

    final ChatService service;
    final String type;
    final String body;

    SendCustomMessageTask(ChatService service, String type, String body) {
        this.service = service;
        this.type = type;
        this.body = body;
    }

    @Override
    public void run() {
        for (int i = 0; i < TApplication.dixunContacts.size(); i++) {
            // A fresh map and attachment are built for each contact, and content is always an
            // empty string.
            HashMap<String, String> customMessage = new HashMap<>();
            customMessage.put("m_type", type);
            customMessage.put("m_body", body);
            customMessage.put("m_content", "");
            customMessage.put("dixun_num", TApplication.userInfo.getDixunNumber());
            customMessage.put("m_nick", TApplication.userInfo.getNickName());
            customMessage.put("m_portrait", TApplication.userInfo.getPortrait());
            CustomMessageAttachment attachment = new CustomMessageAttachment();
            attachment.loadFromMap(customMessage);
            // The recipient account is the contact's user jid, taken by index from the shared
            // list.
            IMMessage imMessage = MessageBuilder.createCustomMessage(TApplication.dixunContacts.get(i).getUserJid(), SessionTypeEnum.P2P, attachment);
            NIMClient.getService(MsgService.class).sendMessage(imMessage, true);
        }
    }
}
