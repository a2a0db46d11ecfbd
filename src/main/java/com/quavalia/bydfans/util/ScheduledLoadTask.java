/*
 * Pool task behind the seven-argument loadImage. It waits on the loader's lock while loading is
 * paused, then calls loadAndSendScaled with the resolved url and cache path. The CallbackHandler
 * passes the outcome to the listener.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.os.Handler;

class ScheduledLoadTask implements Runnable {
    final int position;
    final Context context;
    final String url;
    final int reqSize;
    final Handler handler;
    final String cachePath;
    final ListImageLoader loader;

    ScheduledLoadTask(ListImageLoader loader, int position, Context context, String url, int reqSize, Handler handler, String cachePath) {
        this.loader = loader;
        this.position = position;
        this.context = context;
        this.url = url;
        this.reqSize = reqSize;
        this.handler = handler;
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
        int position = this.position;
        // An interrupted wait ends the loop with running false, so neither load below runs.
        synchronized (this.loader.lock) {
            while (!this.loader.running) {
                try {
                    this.loader.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        if (this.loader.running && this.loader.allowLoad) {
            // reqSize fills loadAndSendScaled's position parameter, so 1 selects the toImageName
            // cache path. The size comes from the loader's reqWidth and reqHeight.
            this.loader.loadAndSendScaled(this.context, this.url, this.reqSize, this.loader.reqWidth, this.loader.reqHeight, this.handler, this.cachePath);
        }

        position = this.position;
        // With allowLoad cleared by stop(), only positions within rangeMin to rangeMax load here.
        if (this.loader.running && position <= this.loader.rangeMax) {
            position = this.position;
            if (position >= this.loader.rangeMin) {
                this.loader.loadAndSendScaled(this.context, this.url, this.reqSize, this.loader.reqWidth, this.loader.reqHeight, this.handler, this.cachePath);
            }
        }

    }
}
