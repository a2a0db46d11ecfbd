/*
 * Fetches one image for a BitmapCallback on a worker thread. It reuses or downloads the file at a
 * caller-given path, decodes it through the holder's decodeSampledBitmap, and posts
 * ResultDeliveryTask to the UI thread to hand the holder's bitmap to the listener.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Same flow as RoundedBitmapDownloadTask, but it caches at a caller-given path and decodes through
 * decodeSampledBitmap at reqWidth by reqHeight.
 */
class SizedBitmapDownloadTask implements Runnable
{
  final int reqWidth;
  final int reqHeight;
  final String path;
  final String url;
  final Context context;
  final BitmapCallback listener;
  final BitmapLoader holder;

  SizedBitmapDownloadTask(BitmapLoader holder, String path, int reqWidth, int reqHeight, String url, Context context, BitmapCallback listener)
  {
    this.holder = holder;
    this.path = path;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.url = url;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    // An existing file counts as complete. If it no longer decodes, it is deleted so the next
    // request downloads it again.
    File file = new File(this.path);
    if (file.exists())
    {
      this.holder.bitmap = this.holder.decodeSampledBitmap(this.path, this.reqWidth, this.reqHeight);
      if (this.holder.bitmap == null)
        new File(this.path).delete();
    }
    else
    {
      try
      {
        // The download goes to path plus the thread id and is renamed afterwards, so path appears
        // only once the file is whole.
        new HttpHelper().downloadFile(this.url, this.path + Thread.currentThread().getId());
        new File(this.path + Thread.currentThread().getId()).renameTo(new File(this.path));
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // Download errors are only logged. The result is then posted through context, which must be
      // an Activity.
      if (new File(this.path).exists())
        this.holder.bitmap = this.holder.decodeSampledBitmap(this.path, this.reqWidth, this.reqHeight);
    }
    ((Activity) this.context).runOnUiThread(new ResultDeliveryTask(this));
  }
}
