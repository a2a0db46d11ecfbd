/*
 * Base for the app's custom message attachments: each subclass fills its fields from JSON and
 * builds a JSONObject, and toJson passes that object with the constructor's type to
 * CustomAttachmentParser.serialize.
 */
package com.quavalia.bydfans.xmpp.service;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // Null data leaves every field as it was.
        if (data != null)
            parseFields(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachmentParser.serialize(type, toJsonObject());
    }

    protected abstract JSONObject toJsonObject();

    protected abstract void parseFields(JSONObject data);

}
