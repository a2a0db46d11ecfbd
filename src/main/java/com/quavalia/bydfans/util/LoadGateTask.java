/*
 * Pool task behind the hasSize loadImage. It waits on the loader's lock while loading is paused,
 * then calls loadAndSend, whose result reaches the caller through the handler.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.os.Handler;

class LoadGateTask implements Runnable
{
  final boolean useSize;
  final Context context;
  final String url;
  final Handler handler;
  final int position;
  final ListImageLoader loader;

  LoadGateTask(ListImageLoader loader, boolean useSize, Context context, String url, Handler handler, int position)
  {
    this.loader = loader;
    this.useSize = useSize;
    this.context = context;
    this.url = url;
    this.handler = handler;
    this.position = position;
  }

  @Override
  public void run()
  {
    // An interrupted wait ends the loop with running still false, so neither check below loads.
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

    // useSize picks the loader's reqWidth and reqHeight; false passes 0 and 0, which skips scaling
    // and rounding.
    if ((this.loader.running) && (this.loader.allowLoad))
      if (this.useSize)
        this.loader.loadAndSend(this.context, this.url, this.loader.reqWidth, this.loader.reqHeight, this.handler, null);
      else
        this.loader.loadAndSend(this.context, this.url, 0, 0, this.handler, null);
    // After stop() and resume(), allowLoad is false, so only positions inside the setRange window
    // load here.
    if ((this.loader.running) && (this.position <= this.loader.rangeMax) && (this.position >= this.loader.rangeMin))
    {
      if (this.useSize)
        this.loader.loadAndSend(this.context, this.url, this.loader.reqWidth, this.loader.reqHeight, this.handler, null);
      else
        this.loader.loadAndSend(this.context, this.url, 0, 0, this.handler, null);
    }
  }
}
