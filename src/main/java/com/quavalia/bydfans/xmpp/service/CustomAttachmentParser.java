package com.quavalia.bydfans.xmpp.service;

import com.a.a.a;
import com.a.a.e;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            e object = a.b(json);
            attachment = new CustomMessageAttachment();
            if (attachment != null)
                attachment.fromJson(object);
        } catch (Exception ex) {
        }
        return attachment;
    }


    /**
     * The type argument does not affect the output.
     */
    public static String serialize(int type, e data) {
        return data.a();
    }

}
