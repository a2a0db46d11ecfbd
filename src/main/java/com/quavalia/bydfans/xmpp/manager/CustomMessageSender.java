/*
 * Sends a one-to-one custom message of the given type to the account who through the NIM SDK. The
 * payload map carries the type, an empty body and content, and the current user's dixun number,
 * nickname and portrait from TApplication.userInfo. The map is loaded into a
 * CustomMessageAttachment before the message is built and sent.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;

import java.util.HashMap;

public class CustomMessageSender {

    public static void sendCustomMessage(String sType, String who) {
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("m_type", sType);
        m.put("m_body", "");
        m.put("m_content", "");
        m.put("dixun_num", TApplication.userInfo.getDixunNumber());
        m.put("m_nick", TApplication.userInfo.getNickName());
        m.put("m_portrait", TApplication.userInfo.getPortrait());
        CustomMessageAttachment attachment = new CustomMessageAttachment();
        attachment.loadFromMap(m);
        IMMessage systemMsg = MessageBuilder.createCustomMessage(who, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(systemMsg, true);
    }
}
