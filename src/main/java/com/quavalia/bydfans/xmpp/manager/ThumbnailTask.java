package com.quavalia.bydfans.xmpp.manager;

import android.os.Handler;

class ThumbnailTask implements Runnable {
    final Handler handler;
    final int imageId;
    final int position;
    final ThumbnailLoader owner;

    ThumbnailTask(ThumbnailLoader paramThumbnailLoader, int paramInt1, Handler paramHandler, int paramInt2) {
        this.owner = paramThumbnailLoader;
        this.position = paramInt1;
        this.handler = paramHandler;
        this.imageId = paramInt2;
    }

    @Override
    public void run() {
        // While paused, this blocks a pool thread until resume() calls notifyAll. An interrupt
        // also ends the wait.
        if (!this.owner.resumed)
            synchronized (this.owner.lock) {
                try {
                    this.owner.lock.wait();
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                }
            }
        // Both conditions can hold for one task, so sendThumbnail may run twice and post two
        // messages.
        if ((this.owner.resumed) && (this.owner.thumbnailsEnabled))
            this.owner.sendThumbnail(this.position, this.handler);
        // imageId here holds the list position, which is what the visible range is measured in.
        if ((this.owner.resumed) && (this.imageId <= this.owner.lastVisible) && (this.imageId >= this.owner.firstVisible))
            this.owner.sendThumbnail(this.position, this.handler);
    }
}
