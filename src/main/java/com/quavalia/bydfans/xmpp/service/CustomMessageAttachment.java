/*
 * Holds the eleven string fields of the app's custom chat message and moves them between three
 * forms: a fastjson object read from a received payload, a JSONObject built for sending, and a
 * HashMap filled by the sender. Each field uses the same wire key in all three methods, e.g. nick
 * and "m_nick", so a new field has to be added in all three places. The attachment type is fixed
 * at 0.
 */
package com.quavalia.bydfans.xmpp.service;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 自定义发送消息附件
 */
public class CustomMessageAttachment extends CustomAttachment {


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

    public CustomMessageAttachment() {
        super(0);
    }


    @Override
    protected void parseFields(JSONObject data) {
        // getString returns null for a missing key, so an absent key clears the field instead of
        // keeping an earlier value.
        isLetv = data.getString("m_is_letv");

        shareType = data.getString("shareType");

        timestamp = data.getString("m_timestamp");

        messageType = data.getString("m_type");

        body = data.getString("m_body");
        content = data.getString("m_content");
        nick = data.getString("m_nick");
        dixunNum = data.getString("dixun_num");
        portrait = data.getString("m_portrait");
        groupName = data.getString("group_name");
        groupPortrait = data.getString("group_portrait");
    }

    @Override
    public JSONObject toJsonObject() {
        // Null fields are still put; fastjson's default toJSONString leaves null values out, so
        // unset keys do not appear in the sent text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("m_is_letv", isLetv);
        jsonObject.put("shareType", shareType);
        jsonObject.put("m_timestamp", timestamp);
        jsonObject.put("m_type", messageType);
        jsonObject.put("m_body", body);
        jsonObject.put("m_content", content);
        jsonObject.put("m_nick", nick);
        jsonObject.put("dixun_num", dixunNum);
        jsonObject.put("m_portrait", portrait);
        jsonObject.put("group_name", groupName);
        jsonObject.put("group_portrait", groupPortrait);

        return jsonObject;
    }

    /**
     * Keys missing from the map become null; SendCustomMessageTask fills only m_type, m_body,
     * m_content, dixun_num, m_nick and m_portrait, so the other five fields stay null.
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
