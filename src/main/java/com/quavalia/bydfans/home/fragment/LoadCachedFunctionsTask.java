/*
 * Runnable that parses the "field_home_function" cache entry into AppBean items and posts the
 * result to uiHandler as message 6. HomeHandler uses it to build the function grid, or
 * placeholders when the result is null.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class LoadCachedFunctionsTask implements Runnable {
    final TabHomeFragment fragment;

    LoadCachedFunctionsTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(fragment.uiHandler, 6, CacheLoadTask.parseCached(ChatDataManager.getCacheData("field_home_function"), com.quavalia.bydfans.home.bean.AppBean.class));
    }
}
