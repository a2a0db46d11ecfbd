/*
 * Runs on a worker thread to fill its loader's bitmap field. It decodes the file at localPath, and
 * if that file is missing or will not decode, it downloads url into that path. It then posts
 * ImageLoadCallback to the UI thread through the context, which must be an Activity since it is
 * cast to one. The callback receives null when every step fails.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

class BitmapLoadTask implements Runnable {
    final BitmapCallback callback;
    final String localPath;
    final BitmapLoader loader;
    final Context context;
    final String url;

    BitmapLoadTask(BitmapLoader loader, String str, String s, Context c, BitmapCallback cb) {
        this.loader = loader;
        localPath = str;
        url = s;
        context = c;
        callback = cb;
    }

    @Override
    public void run() {
        // A file that exists but decodes to null is deleted, so the download below replaces it.
        if (new File(localPath).exists()) {
            loader.bitmap = BitmapFactory.decodeFile(localPath);
            if (loader.bitmap == null) new File(localPath).delete();
        }
        if (loader.bitmap == null) {
            try {
                // The download goes to localPath plus the thread id and is renamed afterwards, so
                // a partly written file never appears under the cache name. Errors are only
                // printed, and the check below then finds no file.
                new HttpHelper().downloadFile(url, localPath + Thread.currentThread().getId());
                new File(localPath + Thread.currentThread().getId()).renameTo(new File(localPath));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (new File(localPath).exists()) {
                loader.bitmap = BitmapFactory.decodeFile(localPath);
            }
        }

        ((Activity) context).runOnUiThread(new ImageLoadCallback(this));
    }
}
