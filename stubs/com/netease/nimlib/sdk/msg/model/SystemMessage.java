// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

/**
 * Holds only type, sender and attachment; NIM's also has time and status.
 */
public class SystemMessage implements Serializable {
    private final SystemMessageType type;
    private final String fromAccount;
    private final Object attachObject;

    public SystemMessage(SystemMessageType type, String fromAccount, Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.attachObject = attachObject;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
