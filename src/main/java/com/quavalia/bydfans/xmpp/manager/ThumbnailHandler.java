/*
 * Delivers a bitmap posted by ThumbnailLoader.sendThumbnail to a ThumbnailCallback, tagged with
 * the request's list position and image id. The no-argument Handler constructor binds it to the
 * creating thread's Looper. Messages with what 1 (placeholder) and 2 (real thumbnail) both reach
 * the callback, and other codes are ignored.
 */
package com.quavalia.bydfans.xmpp.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {
    final ThumbnailLoader.ThumbnailCallback callback;
    final int imageId;
    final int position;
    final ThumbnailLoader owner;

    ThumbnailHandler(ThumbnailLoader paramThumbnailLoader, ThumbnailLoader.ThumbnailCallback paramThumbnailCallback, int position, int imageId) {
        this.owner = paramThumbnailLoader;
        this.callback = paramThumbnailCallback;
        this.position = position;
        this.imageId = imageId;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                this.callback.onThumbnailLoaded(this.position, (Bitmap) paramMessage.obj, this.imageId);
                return;
            case 2:
        }
        this.callback.onThumbnailLoaded(this.position, (Bitmap) paramMessage.obj, this.imageId);
    }
}
