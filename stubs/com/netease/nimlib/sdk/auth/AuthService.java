// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Fails with 404 for an empty account and 302 for a token other than the account's first one. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
