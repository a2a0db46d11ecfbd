package com.quavalia.bydfans.xmpp.manager;

import android.os.Handler;

class ThumbnailTask implements Runnable {
    final Handler handler;
    final int position;
    final int imageId;
    final ThumbnailLoader owner;

    ThumbnailTask(ThumbnailLoader paramThumbnailLoader, int imageId, Handler paramHandler, int position) {
        this.owner = paramThumbnailLoader;
        this.imageId = imageId;
        this.handler = paramHandler;
        this.position = position;
    }

    @Override
    public void run() {
        // While paused, this blocks a pool thread under the lock until resume() calls notifyAll.
        // An interrupt also ends the wait.
        synchronized (this.owner.lock) {
            while (!this.owner.resumed) {
                try {
                    this.owner.lock.wait();
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                    break;
                }
            }
        }
        // Both conditions can hold for one task, so sendThumbnail may run twice and post two
        // messages.
        if ((this.owner.resumed) && (this.owner.thumbnailsEnabled))
            this.owner.sendThumbnail(this.imageId, this.handler);
        // The visible range is measured in list positions.
        if ((this.owner.resumed) && (this.position <= this.owner.lastVisible) && (this.position >= this.owner.firstVisible))
            this.owner.sendThumbnail(this.imageId, this.handler);
    }
}
