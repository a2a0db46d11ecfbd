// Stand-in for ShareSDK (third-party sharing and sign-in): no third-party client is on this device,
// so every sign-in and share ends in onError; nothing reports a success.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** Asks for the user's profile (sign-in): fails on the main thread. */
    public void showUser(String account) {
        fail(listener, ACTION_USER_INFOR);
    }

    public void removeAccount() {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    void fail(final PlatformActionListener l, final int action) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(name + " client is not installed"));
            }
        });
    }

    /** A share through the named platform (OnekeyShare.show). */
    public static void share(String name, PlatformActionListener l) {
        new Platform(name == null ? "" : name).fail(l, ACTION_SHARE);
    }
}
