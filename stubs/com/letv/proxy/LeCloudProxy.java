// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {
    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    /** Stops the player proxy (the SDK's own spelling). */
    public static void destory() {
        started = false;
    }
}
