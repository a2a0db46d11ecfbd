/*
 * Turns the JSON text of a received custom message into an attachment, and renders outgoing
 * attachment data as JSON text.
 */
package com.quavalia.bydfans.xmpp.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Every payload becomes a CustomMessageAttachment. If parsing throws before the attachment
        // is created, the trace is printed and null is returned instead of an exception.
        try {
            JSONObject object = JSON.parseObject(json);
            attachment = new CustomMessageAttachment();
            if (attachment != null)
                attachment.fromJson(object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return attachment;
    }


    /**
     * The result is data's JSON text alone; type is accepted but not written.
     */
    public static String serialize(int type, JSONObject data) {
        return data.toJSONString();
    }

}
