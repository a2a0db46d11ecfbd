/*
 * Handler for LiverInfoActivity whose actions depend on the activity's online flag. What 0 and 1
 * are the delayed messages posted by DelayedRequestCallback. What 2 switches an online activity to
 * offline.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Handler;
import android.os.Message;

class LiveInfoHandler extends Handler {
    final LiverInfoActivity activity;

    LiveInfoHandler(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Cases 0 and 1 act only while online is false. When online is already true, they
                // do nothing.
                if (!activity.online) {
                    activity.updateOnlineStatus(false);
                }
                break;
            case 1:
                if (!activity.online) {
                    activity.sendCustomMessage();
                }
                break;
            case 2:
                // online is cleared before sendCustomMessage, so a repeated what 2 sends only once
                // until online is set to true again.
                if (activity.online) {
                    activity.online = false;
                    activity.sendCustomMessage();
                }
                super.handleMessage(message);
                return;
        }
        super.handleMessage(message);
    }
}
