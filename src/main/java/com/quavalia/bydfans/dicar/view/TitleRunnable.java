/*
 * Reads the cached activity channel titles stored under field_dicar_activity_title and sends them
 * to the DiCarActivityView's handler with code 100.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class TitleRunnable implements Runnable {
    final DiCarActivityView view;

    TitleRunnable(DiCarActivityView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(view.handler, 100, ChatDataManager.getCacheData("field_dicar_activity_title")
        );
    }
}
