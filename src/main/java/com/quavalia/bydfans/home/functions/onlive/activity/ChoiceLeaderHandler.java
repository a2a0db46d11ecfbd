/*
 * Created with no looper argument, it runs on the looper of the thread that built it and applies
 * results to LiveChoiceLeaderActivity. Message 5 hands a server response to applyData; message 7
 * replaces both contact lists with a new list, refreshes the adapter and then calls loadData.
 * Other message codes are ignored.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.DialogUtils;

import java.util.ArrayList;

class ChoiceLeaderHandler extends Handler {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderHandler(LiveChoiceLeaderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                this.activity.applyData((ResponseBean) message.obj);
                break;
            case 7:
                DialogUtils.dismissLoading();
                // backupList is the full set and displayList the filtered copy that the search
                // watcher rebuilds; both are reset so an earlier filter does not linger.
                this.activity.backupList.clear();
                this.activity.displayList.clear();
                this.activity.backupList.addAll((ArrayList) message.obj);
                this.activity.displayList.addAll(this.activity.backupList);
                this.activity.refreshAdapter();
                this.activity.loadData();
        }

    }
}
