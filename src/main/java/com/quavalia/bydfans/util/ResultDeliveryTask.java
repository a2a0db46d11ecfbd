/*
 * Runs on the UI thread after SizedBitmapDownloadTask and passes holder.bitmap, null when loading
 * failed, to the listener.
 */
package com.quavalia.bydfans.util;

class ResultDeliveryTask implements Runnable
{
  final SizedBitmapDownloadTask task;

  ResultDeliveryTask(SizedBitmapDownloadTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.listener.onBitmapLoaded(this.task.holder.bitmap);
  }
}
