/*
 * Handles messages posted by the record screen's background loaders, on the thread that created
 * the handler, and applies them to the activity's list.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class RecordHandler extends Handler {
    final GroupChatRecordActivity activity;

    RecordHandler(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 41:
                // what 41 refreshes the adapter and scrolls the list to its last position.
                activity.groupAdapter.notifyDataSetChanged();
                activity.listView.getRefreshableView().setSelection(activity.messages.size());
                break;
            case 6:
                // what 6 carries one ChatShowBean, which appendMessage adds to the list.
                ChatShowBean item1 = (ChatShowBean) msg.obj;
                activity.appendMessage(item1);
                break;
            // arg1 is 0 from LoadGroupRecordsTask and 1 from LoadRecordsRunnable, and obj holds the
            // bean list. Other what values are ignored.
            case 3:
                ArrayList<ChatShowBean> item = (ArrayList<ChatShowBean>) msg.obj;
                activity.showMessages(msg.arg1, msg.arg2, item);
                break;
        }
    }
}
