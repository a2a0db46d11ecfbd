/*
 * Watches the IM SDK's online status. When the account is kicked out, either by the server or by
 * another client, it broadcasts the "warning_out_login" action carrying the name of the current
 * activity. Every other status code is only logged.
 */
package com.quavalia.bydfans.xmpp.service;

import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.configs.TApplication;

class KickedOutObserver implements Observer<StatusCode> {
    final ChatService service;

    KickedOutObserver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onEvent(StatusCode statusCode) {
        onStatusChanged(statusCode);
    }

    public void onStatusChanged(StatusCode statusCode) {
        Log.i("tag", "User status changed to: " + statusCode);
        if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
            LogUtil.debug("被迫下线啦" + System.currentTimeMillis());
            Intent intent = new Intent();
            // The activity name is read from TApplication at the moment of the kick, so it names
            // the screen in front at that time.
            intent.putExtra(service.getString(R.string.intent_file_name), TApplication.currentActivityName);
            intent.setAction("com.quavalia.bydfans.service.ChatService.warning_out_login");
            service.sendBroadcast(intent);
        }
    }
}
