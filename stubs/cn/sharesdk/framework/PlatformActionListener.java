// Stand-in for ShareSDK (third-party sharing and sign-in): no third-party client is on this device,
// so every sign-in and share ends in onError; nothing reports a success.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
