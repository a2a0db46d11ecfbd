/*
 * Loads MediaStore micro thumbnails by image id on a fixed thread pool and caches them as soft
 * references. loadThumbnail answers at once with a cached bitmap or the placeholder and queues a
 * ThumbnailTask. The task waits on lock while paused, then calls sendThumbnail, which queries,
 * caches and posts the result through a ThumbnailHandler to the caller's callback. pause, resume
 * and setVisibleRange change state that running tasks read.
 */
package com.quavalia.bydfans.xmpp.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import com.quavalia.bydfans.configs.TApplication;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {
    /**
     * ThumbnailTask threads wait on this monitor while paused, and resume() notifies them. Those
     * tasks also read the resumed flag.
     */
    Object lock = new Object();
    boolean resumed = true;
    boolean thumbnailsEnabled = true;
    int firstVisible = 0;
    int lastVisible = 0;
    private Bitmap defaultBitmap = null;
    private int poolSize = 1;
    private ExecutorService executor;
    /**
     * The map is synchronized because pool threads write it while callers read it. Soft references
     * let bitmaps be reclaimed under memory pressure, after which a request loads the thumbnail
     * again.
     */
    private Map<Integer, SoftReference<Bitmap>> thumbnailCache = Collections.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

    /**
     * poolSize is the thread count of the pool; placeholderResId is a drawable resource decoded
     * once and used as the placeholder.
     */
    public ThumbnailLoader(int poolSize, int placeholderResId) {
        this.poolSize = poolSize;
        this.executor = Executors.newFixedThreadPool(this.poolSize);
        this.defaultBitmap = BitmapFactory.decodeResource(TApplication.appContext.getResources(), placeholderResId);
    }

    /**
     * Must run on a thread with a Looper, since the ThumbnailHandler created here binds to it.
     */
    public Bitmap loadThumbnail(int position, int imageId,
                                ThumbnailCallback paramThumbnailCallback) {
        // ThumbnailTask takes position and imageId in the opposite order.
        ThumbnailHandler localThumbnailHandler = new ThumbnailHandler(this,
                paramThumbnailCallback, position, imageId);
        if (this.thumbnailCache.containsKey(imageId)) {
            SoftReference<Bitmap> localSoftReference = this.thumbnailCache.get(imageId);
            if (localSoftReference.get() != null)
                return localSoftReference.get();
        }
        this.executor.submit(new ThumbnailTask(this, imageId,
                localThumbnailHandler, position));
        return this.defaultBitmap;
    }

    void sendThumbnail(int imageId, Handler paramHandler) {
        Bitmap localBitmap1 = queryThumbnail(imageId);
        // A missing thumbnail caches the placeholder under that id, so later requests return the
        // placeholder without querying again while the reference lives.
        if (localBitmap1 == null) {
            Bitmap localBitmap2 = this.defaultBitmap;
            this.thumbnailCache.put(imageId, new SoftReference<Bitmap>(
                    localBitmap2));
            paramHandler.sendMessage(paramHandler.obtainMessage(1,
                    localBitmap2));
        } else {
            this.thumbnailCache.put(imageId, new SoftReference<Bitmap>(
                    localBitmap1));
            paramHandler.sendMessage(paramHandler.obtainMessage(2,
                    localBitmap1));
        }
    }

    private Bitmap queryThumbnail(int imageId) {
        return MediaStore.Images.Thumbnails.getThumbnail(
                TApplication.appContext.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND,
                null);
    }

    /**
     * An inverted range such as (10, 5) is ignored and the previous range is kept.
     */
    public void setVisibleRange(int firstVisible, int lastVisible) {
        if (firstVisible > lastVisible) {
            return;
        }
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    public void pause() {
        this.resumed = false;
        this.thumbnailsEnabled = false;
    }

    public void resume() {
        this.resumed = true;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public interface ThumbnailCallback {
        public void onThumbnailLoaded(int requestPos, Bitmap bitmap, int mediaId);
    }
}
