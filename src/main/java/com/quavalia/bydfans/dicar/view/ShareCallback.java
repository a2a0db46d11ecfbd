/*
 * Relays ShareSDK results to SharePostView.shareHandler as message codes, error 1, success 2 and
 * cancel 3, so ShareHandler shows the toast on its Looper's thread.
 */
package com.quavalia.bydfans.dicar.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavalia.bydfans.util.UserSession;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final SharePostView shareView;

    ShareCallback(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void onCancel(Platform platform, int action) {
        this.shareView.shareHandler.sendEmptyMessage(3);
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> mapObj) {
        // A completed share also runs loadData, but only for a logged-in user; the success code is
        // sent either way.
        if (UserSession.isLoggedIn()) {
            this.shareView.loadData();
        }
        this.shareView.shareHandler.sendEmptyMessage(2);
    }

    public void onError(Platform platform, int action, Throwable throwable) {
        this.shareView.shareHandler.sendEmptyMessage(1);
    }
}
