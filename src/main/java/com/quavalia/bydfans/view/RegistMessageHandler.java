/*
 * Handler that routes messages to RegistView by their what code. Code 1 goes to
 * handleRegistResponse and code 25 to handleSendCodeResponse; both expect a ResponseBean in obj.
 * Messages with any other code are dropped.
 */
package com.quavalia.bydfans.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class RegistMessageHandler extends Handler {

    final RegistView registView;

    RegistMessageHandler(RegistView registview) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this
        // object must be built on a thread that has one.
        super();
        registView = registview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                registView.handleRegistResponse((ResponseBean) message.obj);
                break;

            case 25:
                registView.handleSendCodeResponse((ResponseBean) message.obj);
                break;

            default:
                break;
        }
    }
}
