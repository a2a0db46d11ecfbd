/*
 * Delivers cached results to a CacheTask on the handler's thread. A REQUEST_CACHE message's
 * ResponseBean goes to onCacheLoaded, and any other code is ignored, because network results
 * travel through RequestTask's own handler.
 */
package com.quavalia.bydfans.task;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class CacheHandler extends Handler {
    final CacheTask task;

    CacheHandler(CacheTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RequestTask.REQUEST_CACHE: {
                task.onCacheLoaded((ResponseBean) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
