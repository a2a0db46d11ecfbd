/*
 * Request task that first serves cached data and then runs the normal request. On the worker
 * thread it calls loadCache and posts a non-null result to cacheHandler for onCacheLoaded. It then
 * runs RequestTask.run, so a subclass may see onCacheLoaded followed by onSuccess or onFail.
 */
package com.quavalia.bydfans.task;

import android.content.Context;
import android.os.Handler;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 缓存任务
 */
public abstract class CacheTask extends RequestTask {
    private ResponseBean cacheResult;

    public CacheTask() {
        super();
    }

    public CacheTask(Context context, String procssMsg, boolean cancelable) {
        super(context, procssMsg, cancelable);
    }

    /**
     * Built while the task is constructed, so cache callbacks arrive on the creating thread, which
     * must have a Looper.
     */
    protected Handler cacheHandler = new CacheHandler(this);

    @Override
    public void run() {
        cacheResult = loadCache();
        // A null cache skips the cache callback only; the network request still runs.
        if (cacheResult != null) {
            MessageSender.sendMessage(cacheHandler, REQUEST_CACHE, cacheResult);
        }
        super.run();
    }

    public abstract ResponseBean loadCache();

    public abstract void onCacheLoaded(ResponseBean result);

}
