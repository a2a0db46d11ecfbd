/*
 * Runs the content filter on the handler's thread when message 11 arrives; SearchContentLoader
 * sends that message once the contents are loaded.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

class SearchContentHandler extends Handler {

    final SearchContentActivity activity;

    SearchContentHandler(SearchContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other message code is ignored.
            case 11:
                activity.filterContents(activity.searchEdit.getText().toString());
                break;
        }
    }
}
