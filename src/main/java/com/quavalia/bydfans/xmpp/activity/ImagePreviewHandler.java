/*
 * Runs on the handler's thread to finish the image load started by ImageDecodeTask. Message 9
 * closes the loading dialog and, if decoding produced a bitmap, puts it into the image view and
 * refreshes the image; other messages are ignored.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.util.DialogUtils;

class ImagePreviewHandler extends Handler {

    final ImagePreviewActivity activity;

    ImagePreviewHandler(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override
    public void handleMessage(Message message) {


        switch (message.what) {

            case 9:
                DialogUtils.dismissLoading();
                // The loading dialog is dismissed even when the bitmap is null, so a failed decode
                // does not leave it open.
                if (this.activity.bitmap != null) {
                    this.activity.imageView.setImageBitmap(this.activity.bitmap);
                    this.activity.refreshImage();
                }
                break;
            default:
                break;
        }
    }
}
