package com.quavalia.bydfans.commentbase.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

/**
 * what 1 goes to handleLoginResult and 25 to handleCodeResult, the callbacks the submit and SMS
 * tasks also use. msg.obj must be a ResponseBean in both cases.
 */
class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(RegistActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.handleLoginResult((ResponseBean) msg.obj);
                break;
            case 25:
                activity.handleCodeResult((ResponseBean) msg.obj);
                break;
            default:
                break;
        }
    }
}
