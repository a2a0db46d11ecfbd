/*
 * Loads a page of chat records for the current chat object and posts them with code 3, arg1 0 and
 * the record count to ChatRecordActivity's handler. The work is stretched to at least 500 ms.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.SystemClock;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

/**
 * 后台加载聊天记录，成功后通知主线程刷新界面。
 */
class LoadRecordsTask extends CancelUtil.CancellableTask {
    final ChatRecordActivity activity;

    LoadRecordsTask(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // The start time is taken before super.run(), so time spent there counts toward the 500
        // ms.
        super.run();
        // pageIndex is divided by 10 with integer division. pageIndex 0 to 9 load page 0, and 25
        // loads page 2.
        ArrayList<ChatShowBean> messages = new ChatDataManager().loadMessages(TApplication.chatObject.getUserId(), activity.pageIndex / 10);

        // wait so that loading takes at least 500 ms
        long time = System.currentTimeMillis() - start;
        if (time < 500) {
            // Example: a 120 ms load sleeps 380 ms, and a load of 500 ms or more does not wait.
            SystemClock.sleep(500 - time);
        }

        MessageSender.sendMessage(activity.handler, 3, 0, messages.size(), messages);
    }
}
