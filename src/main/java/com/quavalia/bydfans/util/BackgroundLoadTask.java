/*
 * Runs one displayImage request on the loader's pool. It blocks while the loader is stopped, then
 * decodes the url through loadBitmap at the loader's current reqWidth and reqHeight. It caches the
 * result and posts it to the handler that updates the ImageView.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;

class BackgroundLoadTask implements Runnable
{
  final int position;
  final String url;
  final Handler handler;
  final ListImageLoader loader;

  BackgroundLoadTask(ListImageLoader loader, int position, String url, Handler handler)
  {
    this.loader = loader;
    this.position = position;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    // An interrupt ends the wait early with running still false, so the check below skips the
    // load.
    synchronized (this.loader.lock)
    {
      while (!this.loader.running)
      {
        try
        {
          this.loader.lock.wait();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          break;
        }
      }
    }
    // Load when loading is allowed, or when the position lies inside the visible range
    if ((this.loader.running && this.loader.allowLoad)
        || (this.loader.running && this.position <= this.loader.rangeMax && this.position >= this.loader.rangeMin))
    {
      Bitmap bitmap = this.loader.loadBitmap(this.url, this.loader.reqWidth, this.loader.reqHeight, null);
      // Only success is posted, as what 2. On a null result nothing is sent, and the view keeps
      // the placeholder that displayImage set.
      if (bitmap != null)
      {
        this.loader.memoryCache.put(this.url, new SoftReference<Bitmap>(bitmap));
        this.handler.sendMessage(this.handler.obtainMessage(2, bitmap));
      }
    }
  }
}
