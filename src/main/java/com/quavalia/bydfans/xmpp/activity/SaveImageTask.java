/*
 * Copies an image file into a save directory, asks the media scanner to index the copy and reports
 * back through the activity's handler. saveMode 0 uses the fixed messages 10 and 11 and marks the
 * activity as saved on success. Any other mode sends message 16 with text naming the saved path or
 * the failure.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.net.Uri;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.MessageSender;

import java.io.File;

class SaveImageTask implements Runnable {

    final ImageBrowseActivity activity;
    final String filePath;
    final String saveDirectory;
    final int saveMode;

    SaveImageTask(final ImageBrowseActivity activity, String filePath, String saveDirectory, int saveMode) {
        this.activity = activity;
        this.filePath = filePath;
        this.saveDirectory = saveDirectory;
        this.saveMode = saveMode;
    }

    @Override
    public void run() {
        File file = new File(this.filePath);
        // The target path is the directory string plus the file name with no separator added, so
        // the directory must end with one; for example /sdcard/Pictures/ and a.jpg give
        // /sdcard/Pictures/a.jpg.
        String stringBuilder = new StringBuilder(String.valueOf(this.saveDirectory)).append(file.getName()).toString();
        File file2 = new File(stringBuilder);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2));
        // The scan broadcast is sent only when copyFile reports success.
        if (FileUtils.copyFile(file, file2)) {
            this.activity.sendBroadcast(intent);
            if (this.saveMode == 0) {
                MessageSender.sendMessage(this.activity.handler, 10);
                this.activity.saved = true;
                return;
            }
            stringBuilder = String.format(this.activity.getString(R.string.hint_save_image_success), new Object[]{file2.getPath()});
            MessageSender.sendMessage(this.activity.handler, 16, stringBuilder);
        } else if (this.saveMode == 0) {
            MessageSender.sendMessage(this.activity.handler, 11);
        } else {
            MessageSender.sendMessage(this.activity.handler, 16, this.activity.getString(R.string.hint_save_image_faild));
        }
    }
}
