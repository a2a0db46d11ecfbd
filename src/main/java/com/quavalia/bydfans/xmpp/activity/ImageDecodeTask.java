/*
 * Decodes the preview image into the activity's bitmap field, using the file path that
 * ImageListEncoder returns for the image path and cache directory. It then posts message 9 so
 * ImagePreviewHandler shows the image.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.graphics.BitmapFactory;

import com.quavalia.bydfans.util.ImageListEncoder;
import com.quavalia.bydfans.util.MessageSender;

class ImageDecodeTask implements Runnable {

    final ImagePreviewActivity activity;

    ImageDecodeTask(final ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // decodeFile yields null if the file cannot be decoded, and the handler then leaves the
        // image view unchanged.
        this.activity.bitmap = BitmapFactory.decodeFile(new ImageListEncoder().encode(this.activity.imagePath, this.activity.cacheDir));
        MessageSender.sendMessage(this.activity.handler, 9);
    }
}
