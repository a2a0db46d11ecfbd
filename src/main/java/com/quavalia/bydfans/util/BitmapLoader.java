/*
 * Loads bitmaps off the UI thread and decodes them at reduced size. Each load method resets the
 * bitmap field to null and starts a new thread with a task that fills the field and hands it to a
 * BitmapCallback on the UI thread. The plain and sized loads first pick a local path: url itself
 * when it names an existing file, otherwise the cache path from StringUtils.getPhotoUrl.
 * calculateSampleSize and decodeSampledBitmap form a two-pass decode that reads the bounds before
 * the pixels.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

import java.io.File;

/**
 * Bitmap下载工具类.
 */
public class BitmapLoader {
    /**
     * Written by the background task and read by ImageLoadCallback on the UI thread. displayImage
     * makes a new loader per call, so each of its loads has its own field.
     */
    Bitmap bitmap;

    /**
     * 默认以下载图片类型bitmap缓存到本地
     *
     * @param context  上下文
     * @param url      图片路径
     * @param callback 下载完成回调
     */
    public void loadImage(final Context context, final String url, final BitmapCallback callback) {
        String localPath = "";
        if (new File(url).exists()) {
            localPath = url;
        } else {
            localPath = StringUtils.getPhotoUrl(url);
        }
        // Cleared before the thread starts, so the task decodes afresh instead of reporting a
        // bitmap from an earlier load.
        bitmap = null;
        new Thread(new BitmapLoadTask(this, localPath, url, context, callback)).start();
    }

    /**
     * @param context  上下文
     * @param url      图片路径
     * @param index
     * @param min
     * @param callback 下载完成回调
     */
    public void loadImageByIndex(final Context context, final String url, final int index, final int min, final BitmapCallback callback) {
        bitmap = null;
        new Thread(new RoundedBitmapDownloadTask(this, index, url, context, min, callback)).start();
    }

    public void loadImageWithSize(final Context context, final String url, final BitmapCallback callback, int reqWidth, int reqHeight) {
        String localPath = "";
        if (new File(url).exists()) {
            localPath = url;
        } else {
            localPath = StringUtils.getPhotoUrl(url);
        }
        bitmap = null;
        new Thread(new SizedBitmapDownloadTask(this, localPath, reqWidth, reqHeight, url, context, callback)).start();
    }

    // 计算inSampleSize，用于压缩图片
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Example: a 4000x3000 image against 1000x1000 gives height ratio 3 and width ratio 4, so
        // 3 is returned. A 1200x400 image gives height ratio 0 and width ratio 1, so 0 is
        // returned, which BitmapFactory treats like 1.
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap. If the file cannot be read, the sample size stays 1 and the final decode returns
        // null.
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public void displayImage(Context context, String url, ImageView imageView, int defaultImgId) {
        // 设置tag
        imageView.setTag(url);
        // The tag records the url this view last asked for. The callback gets this loader, the
        // url, the view, the context and the default image id.
        new BitmapLoader().loadImage(context, url, new ImageViewCallback(this, url, imageView, context, defaultImgId));
    }
}
