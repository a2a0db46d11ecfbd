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

/**
 * Loads media-store thumbnails on a fixed thread pool and caches them as soft references keyed by
 * image id. Callers get a bitmap at once and the real thumbnail later through ThumbnailCallback.
 */
public class ThumbnailLoader {
    Object lock = new Object();
    boolean resumed = true;
    boolean thumbnailsEnabled = true;
    int firstVisible = 0;
    int lastVisible = 0;
    private Bitmap defaultBitmap = null;
    private int poolSize = 1;
    private ExecutorService executor;
    private Map<Integer, SoftReference<Bitmap>> thumbnailCache = Collections.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

    /**
     * paramInt1 is the thread count of the pool; paramInt2 is a drawable resource decoded once and
     * used as the placeholder.
     */
    public ThumbnailLoader(int paramInt1, int paramInt2) {
        this.poolSize = paramInt1;
        this.executor = Executors.newFixedThreadPool(this.poolSize);
        this.defaultBitmap = BitmapFactory.decodeResource(TApplication.appContext.getResources(), paramInt2);
    }

    public Bitmap loadThumbnail(int paramInt1, int paramInt2,
                                ThumbnailCallback paramThumbnailCallback) {
        // paramInt1 is the list position and paramInt2 the image id. ThumbnailTask takes them in
        // the opposite order.
        ThumbnailHandler localThumbnailHandler = new ThumbnailHandler(this,
                paramThumbnailCallback, paramInt1, paramInt2);
        if (this.thumbnailCache.containsKey(paramInt2)) {
            SoftReference<Bitmap> localSoftReference = this.thumbnailCache.get(paramInt2);
            // A reference cleared by the garbage collector counts as a miss, so the thumbnail is
            // queued again.
            if (localSoftReference.get() != null)
                return localSoftReference.get();
        }
        this.executor.submit(new ThumbnailTask(this, paramInt2,
                localThumbnailHandler, paramInt1));
        return this.defaultBitmap;
    }

    /**
     * Runs on a pool thread. A null query result caches the placeholder under that id, so later
     * loads return it without querying again.
     */
    void sendThumbnail(int paramInt, Handler paramHandler) {
        Bitmap localBitmap1 = queryThumbnail(paramInt);
        if (localBitmap1 == null) {
            Bitmap localBitmap2 = this.defaultBitmap;
            this.thumbnailCache.put(paramInt, new SoftReference<Bitmap>(
                    localBitmap2));
            paramHandler.sendMessage(paramHandler.obtainMessage(1,
                    localBitmap2));
        } else {
            this.thumbnailCache.put(paramInt, new SoftReference<Bitmap>(
                    localBitmap1));
            paramHandler.sendMessage(paramHandler.obtainMessage(2,
                    localBitmap1));
        }
    }

    private Bitmap queryThumbnail(int paramInt) {
        return MediaStore.Images.Thumbnails.getThumbnail(
                TApplication.appContext.getContentResolver(), paramInt, MediaStore.Images.Thumbnails.MICRO_KIND,
                null);
    }

    /**
     * An inverted range is ignored and the previous range stays.
     */
    public void setVisibleRange(int paramInt1, int paramInt2) {
        if (paramInt1 > paramInt2) {
            return;
        }
        this.firstVisible = paramInt1;
        this.lastVisible = paramInt2;
    }

    /**
     * Nothing shown here sets thumbnailsEnabled back to true. After a pause, only the
     * visible-range check in ThumbnailTask can still deliver.
     */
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
