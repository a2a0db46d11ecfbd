/*
 * Runs on the UI thread and passes the task loader's bitmap, which may be null, to the task's
 * callback.
 */
package com.quavalia.bydfans.util;

class ImageLoadCallback implements Runnable {
    final BitmapLoadTask task;

    ImageLoadCallback(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onBitmapLoaded(task.loader.bitmap);
    }
}
