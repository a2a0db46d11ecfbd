/*
 * Loads one bitmap for a BitmapCallback on a worker thread. It maps the url to a local cache file,
 * decodes the file if present or downloads it first, and leaves the result in the holder's bitmap
 * field. It then posts TransformResultTask to the UI thread, which rounds the corners with radius
 * and calls the listener.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

class RoundedBitmapDownloadTask implements Runnable
{
  final int mode;
  final String url;
  final Context context;
  final int radius;
  final BitmapCallback listener;
  final BitmapLoader holder;

  RoundedBitmapDownloadTask(BitmapLoader holder, int mode, String url, Context context, int radius, BitmapCallback listener)
  {
    this.holder = holder;
    this.mode = mode;
    this.url = url;
    this.context = context;
    this.radius = radius;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    String url3 = "";
    // mode 1 uses the toImageName cache path; any other value uses getPhotoUrl.
    if (1 == this.mode)
    {
      url3 = StringUtils.toImageName(this.url);
    }
    else
    {
      url3 = StringUtils.getPhotoUrl(this.url);
    }
    File file = new File(url3);
    if (file.exists())
    {
      this.holder.bitmap = BitmapFactory.decodeFile(url3);
      // An undecodable cached file is deleted, so a later call downloads it again.
      if (this.holder.bitmap == null)
        new File(url3).delete();
    }
    else
    {
      try
      {
        // under a name of its own first, so that no other load of url3 decodes it half-written
        new HttpHelper().downloadFile(this.url, url3 + Thread.currentThread().getId());
        new File(url3 + Thread.currentThread().getId()).renameTo(file);
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // Download errors are only logged. Afterwards the result is posted through context, which
      // must be an Activity, onto the UI thread.
      File finshFile = new File(url3);
      if (finshFile.exists())
      {
        this.holder.bitmap = BitmapFactory.decodeFile(url3);
      }
    }
    ((Activity) this.context).runOnUiThread(new TransformResultTask(this));
  }
}
