/*
 * Sets a finished bitmap on the ImageView it was made for, but only if the view's tag still equals
 * the requested url, so a recycled list row does not get another row's image.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ListImageViewHandler extends Handler
{
  final ImageView imageView;
  final String url;
  final ListImageLoader loader;

  ListImageViewHandler(ListImageLoader loader, ImageView mImageView, String url)
  {
    this.loader = loader;
    this.imageView = mImageView;
    this.url = url;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if ((this.imageView != null) && (this.imageView.getTag().equals(this.url)))
      this.imageView.setImageBitmap((Bitmap) msg.obj);
  }
}
