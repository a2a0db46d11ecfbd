// Stand-in for ShareSDK (third-party sharing and sign-in): no third-party client is on this device,
// so every sign-in and share ends in onError; nothing reports a success.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {
    private static final List<String> PLATFORMS = Arrays.asList("QQ", "QZone", "SinaWeibo", "Wechat", "WechatMoments");

    public static void initSDK(Context context) {
    }

    /** The platform of that NAME, or null for an unknown name. */
    public static Platform getPlatform(Context context, String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
