package com.quavalia.bydfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ListImageLoader for grids: with width and height set, displayImage decodes each image to that
 * cell size (BitmapDownloadTask, ImageViewHandler). ready, loadAll and rangeStart..rangeEnd mirror
 * stop/resume/setRange for those tasks.
 */
public class GridImageLoader extends ListImageLoader {
    /** Cell size for displayImage(view, position, url); 0 leaves images at the ListImageLoader size. */
    public int width = 0;
    public int height = 0;
    volatile boolean ready = true;
    volatile boolean loadAll = true;
    int rangeStart = 0;
    int rangeEnd = 0;
    private final ExecutorService gridExecutor;

    GridImageLoader() {
        super();
        this.gridExecutor = Executors.newFixedThreadPool(5);
    }

    public GridImageLoader(int threadCount, int placeholderResId) {
        super(threadCount, placeholderResId);
        this.gridExecutor = Executors.newFixedThreadPool(threadCount);
    }

    public GridImageLoader(int threadCount, int placeholderResId, int reqWidth, int reqHeight) {
        super(threadCount, placeholderResId, reqWidth, reqHeight);
        this.gridExecutor = Executors.newFixedThreadPool(threadCount);
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setRange(int min, int max) {
        super.setRange(min, max);
        if (min <= max) {
            this.rangeStart = min;
            this.rangeEnd = max;
        }
    }

    @Override
    public void stop() {
        super.stop();
        this.ready = false;
        this.loadAll = false;
    }

    @Override
    public void resume() {
        // ready is set before the waiting tasks are woken.
        this.ready = true;
        super.resume();
    }

    @Override
    public void displayImage(ImageView imageView, int position, String url) {
        if (this.width <= 0 || this.height <= 0) {
            super.displayImage(imageView, position, url);
            return;
        }
        imageView.setTag(url);
        String prefix = url + "_";
        Bitmap cached = cachedBitmap(prefix + this.width + "x" + this.height);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (this.placeholder != null) {
            imageView.setImageBitmap(this.placeholder);
        }
        this.gridExecutor.submit(new BitmapDownloadTask(this, imageView, position, url, prefix,
                new ImageViewHandler(this, imageView, url)));
    }

    /** With sized set and a cell size, the bitmap is scaled to width x height. */
    Bitmap loadBitmap(String url, int reqWidth, int reqHeight, String localUrl, ImageView imageView, boolean sized) {
        Bitmap bitmap = loadBitmap(url, reqWidth, reqHeight, localUrl);
        if (bitmap != null && sized && this.width > 0 && this.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
        }
        return bitmap;
    }

    void cacheBitmap(String key, Bitmap bitmap) {
        this.memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    /**
     * Loads url (kept under dirName when given), scales its longest edge down to maxSize and crops
     * it to the width/height ratio when ratio is above 0, caches it under cacheKey when asked and
     * sends it to handler as message 2.
     */
    void loadImage(Context context, String url, int maxSize, float ratio, Handler handler, String tag,
                   String cacheKey, boolean needsCache, String dirName) {
        Bitmap bitmap = loadBitmap(url, 0, 0, dirName);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (ratio > 0) {
            int cropW = Math.min(w, Math.round(h * ratio));
            int cropH = Math.min(h, Math.round(cropW / ratio));
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            w = cropW;
            h = cropH;
        }
        if (maxSize > 0 && Math.max(w, h) > maxSize) {
            float scale = (float) maxSize / Math.max(w, h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        if (needsCache) {
            cacheBitmap(cacheKey, bitmap);
        }
        handler.sendMessage(handler.obtainMessage(2, bitmap));
    }

    private Bitmap cachedBitmap(String key) {
        SoftReference<Bitmap> ref = this.memoryCache.get(key);
        return ref == null ? null : ref.get();
    }
}
