/*
 * Loads all chat contents through ChatDataManager into the activity, then posts message 11 so
 * SearchContentHandler filters them by the current search text.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;

class SearchContentLoader implements Runnable {

    final SearchContentActivity activity;

    SearchContentLoader(SearchContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contents = new ChatDataManager().queryContents();
        activity.handler.sendEmptyMessage(11);
    }
}
