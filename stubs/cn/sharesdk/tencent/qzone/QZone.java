// Stand-in for ShareSDK (third-party sharing and sign-in): no third-party client is on this device,
// so every sign-in and share ends in onError; nothing reports a success.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
