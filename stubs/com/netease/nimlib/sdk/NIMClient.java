// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static Context application;

    /**
     * A new application (a new process, e.g. each test) starts with a fresh in-memory service. A
     * given LoginInfo logs in at once, as the last account's automatic login.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            NimStandIn.reset();
        }
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimStandIn.get());
    }

    public static StatusCode getStatus() {
        return NimStandIn.get().status;
    }
}
