/*
 * Delivers results of the hasSize loadImage overload, which arrive through LoadGateTask and
 * loadAndSend, to the listener with the position and url of the request, and logs each outcome.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DownloadResultHandler extends Handler
{
  final ImageLoader.ImageLoadListener listener;
  final int position;
  final String url;
  final ListImageLoader loader;

  DownloadResultHandler(ListImageLoader loader, ImageLoader.ImageLoadListener listener, int position, String url)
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
    // what 1 carries the placeholder instead of a bitmap; what 2 carries the decoded bitmap that
    // was just cached.
    case 1:
      LogUtil.debug("下载图片失败");
      this.listener.imageLoaded(this.position, (Bitmap) msg.obj, this.url);
      break;
    case 2:
      LogUtil.debug("下载图片成功");
      this.listener.imageLoaded(this.position, (Bitmap) msg.obj, this.url);
      break;
    }
  }
}
