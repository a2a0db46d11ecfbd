/*
 * Runs on the UI thread after RoundedBitmapDownloadTask. It rounds the corners of holder.bitmap
 * with the task's radius when it is non-null, stores the result back, and passes it, possibly
 * null, to the listener.
 */
package com.quavalia.bydfans.util;

class TransformResultTask implements Runnable
{
  final RoundedBitmapDownloadTask task;

  TransformResultTask(RoundedBitmapDownloadTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    if (this.task.holder.bitmap != null)
      this.task.holder.bitmap = BitmapUtils.roundCorners(this.task.holder.bitmap, this.task.radius);
    this.task.listener.onBitmapLoaded(this.task.holder.bitmap);
  }
}
