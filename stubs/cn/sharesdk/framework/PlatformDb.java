// Stand-in for ShareSDK (third-party sharing and sign-in): no third-party client is on this device,
// so every sign-in and share ends in onError; nothing reports a success.
package cn.sharesdk.framework;

/** The signed-in third-party account of a platform: empty, as no sign-in succeeds. */
public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
