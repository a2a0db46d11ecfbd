package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/**
 * Reads cached messages on a pool thread and posts them to the fragment's handler with code 4.
 */
class CacheLoadTask implements Runnable {
    final TabHomeFragment fragment;

    CacheLoadTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(fragment.uiHandler, 4, ChatDataManager.getCachedMessages());
    }
}
