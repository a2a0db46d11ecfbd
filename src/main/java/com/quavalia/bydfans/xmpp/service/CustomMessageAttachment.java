package com.quavalia.bydfans.xmpp.service;

import com.a.a.e;

import java.util.HashMap;

/**
 * 自定义发送消息附件
 */
public class CustomMessageAttachment extends CustomAttachment {


    /**
     * Field keys must match in parseFields, toJsonObject and loadFromMap. Note that shareType and
     * the group keys have no "m_" prefix.
     */
    private String isLetv;
    private String shareType;
    private String timestamp;
    private String messageType;
    private String body;
    private String content;
    private String nick;
    private String dixunNum;
    private String portrait;
    private String groupName;
    private String groupPortrait;

    /**
     * Always uses type 0, the only value given to the superclass here.
     */
    public CustomMessageAttachment() {
        super(0);
    }


    @Override
    protected void parseFields(e data) {
        isLetv = data.c("m_is_letv");

        shareType = data.c("shareType");

        timestamp = data.c("m_timestamp");

        messageType = data.c("m_type");

        body = data.c("m_body");
        content = data.c("m_content");
        nick = data.c("m_nick");
        dixunNum = data.c("dixun_num");
        portrait = data.c("m_portrait");
        groupName = data.c("group_name");
        groupPortrait = data.c("group_portrait");
    }

    @Override
    public e toJsonObject() {
        e jsonObject = new e();
        jsonObject.a("m_is_letv", isLetv);
        jsonObject.a("shareType", shareType);
        jsonObject.a("m_timestamp", timestamp);
        jsonObject.a("m_type", messageType);
        jsonObject.a("m_body", body);
        jsonObject.a("m_content", content);
        jsonObject.a("m_nick", nick);
        jsonObject.a("dixun_num", dixunNum);
        jsonObject.a("m_portrait", portrait);
        jsonObject.a("group_name", groupName);
        jsonObject.a("group_portrait", groupPortrait);

        return jsonObject;
    }

    /**
     * Keys absent from the map become null, which overwrites any earlier value. Fields are not
     * left as they were.
     */
    public void loadFromMap(HashMap<String, String> customMessage) {
        shareType = customMessage.get("shareType");
        isLetv = customMessage.get("m_is_letv");
        timestamp = customMessage.get("m_timestamp");
        messageType = customMessage.get("m_type");
        body = customMessage.get("m_body");
        content = customMessage.get("m_content");
        nick = customMessage.get("m_nick");
        dixunNum = customMessage.get("dixun_num");
        portrait = customMessage.get("m_portrait");
        groupName = customMessage.get("group_name");
        groupPortrait = customMessage.get("group_portrait");
    }
}
