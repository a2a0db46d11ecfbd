// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The other account of a P2P chat (as seen by the holder), or the team id. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    long getTime();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();
}
