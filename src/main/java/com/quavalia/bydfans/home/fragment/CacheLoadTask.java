/*
 * Runs on a ThreadPoolHelper thread. It reads the cached reply text from ChatDataManager, turns it
 * into a list of ActivityBean models, and posts the outcome to the fragment's uiHandler as message
 * 4, so the UI thread only receives the finished object.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.home.bean.ActivityBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class CacheLoadTask implements Runnable {
    final TabHomeFragment fragment;

    CacheLoadTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(fragment.uiHandler, 4, parseCached(ChatDataManager.getCachedMessages(), ActivityBean.class));
    }

    /** The api caches a reply's raw text; the handler wants the list parsed from it (null when unreadable). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object parseCached(Object cached, Class<? extends ResponseParser> cls) {
        // Anything that is not a String, null included, is returned unchanged.
        if (!(cached instanceof String)) {
            return cached;
        }
        // Any exception while parsing turns into a null result.
        try {
            return new ListBean((String) cached, cls).getModelList();
        } catch (Exception e) {
            return null;
        }
    }
}
