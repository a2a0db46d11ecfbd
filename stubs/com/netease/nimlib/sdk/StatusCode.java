// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR, KICKOUT, KICK_BY_OTHER_CLIENT;

    /** Not logged in and nothing that stops a new login. */
    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }

    /** The server refused or ended the login; it is not retried by itself. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == KICKOUT || this == KICK_BY_OTHER_CLIENT;
    }
}
