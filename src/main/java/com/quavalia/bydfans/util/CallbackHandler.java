/*
 * Delivers results of the seven-argument loadImage to its listener on the handler's thread, with
 * the position and the resolved url the task was made for.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler
{
  final ImageLoader.ImageLoadListener listener;
  final int position;
  final String url;
  final ListImageLoader loader;

  CallbackHandler(ListImageLoader loader, ImageLoader.ImageLoadListener listener, int position, String url)
  {
    this.loader = loader;
    this.listener = listener;
    this.position = position;
    this.url = url;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // On failure msg.obj is the loader's placeholder, which is null for the no-argument
    // constructor, so the listener can receive null here.
    case 1://status = error
      this.listener.imageLoaded(this.position, (Bitmap) msg.obj, this.url);
      break;
    case 2://status = success
      this.listener.imageLoaded(this.position, (Bitmap) msg.obj, this.url);
      break;
    }
  }
}
