package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.DialogUtils;

class PhoneContactHandler extends Handler {

    final PhoneContactActivity activity;

    PhoneContactHandler(PhoneContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the handler's thread, so the loader threads touch views only through these messages.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                DialogUtils.dismissLoading();
                activity.listView.onRefreshComplete();
                // The adapter is rebuilt only after the loading dialog is dismissed and the list's
                // refresh state is updated by onRefreshComplete().
                activity.setupAdapter();
                break;
            case 24:
                activity.onContactsLoaded((ResponseBean) msg.obj);
                break;
        }
    }
}
