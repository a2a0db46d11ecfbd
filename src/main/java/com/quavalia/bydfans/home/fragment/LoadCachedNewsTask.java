/*
 * Runnable that parses the cached news data into HomeNewsBean items and posts them to uiHandler as
 * message 5. HomeHandler fills the news list from them and then requests page 1.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class LoadCachedNewsTask implements Runnable {
    final TabHomeFragment fragment;

    LoadCachedNewsTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(fragment.uiHandler, 5, CacheLoadTask.parseCached(ChatDataManager.getNewsData(), com.quavalia.bydfans.commentbase.model.HomeNewsBean.class));
    }
}
