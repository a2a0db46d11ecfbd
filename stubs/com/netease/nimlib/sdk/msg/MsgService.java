// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    /** Stores the message and hands it to its receivers (the account, or the team's members). */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void deleteChattingHistory(IMMessage message);

    /** Turns the JSON of messages that come in through NimStandIn into attachments. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
