package com.quavalia.bydfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

/**
 * Puts a loaded bitmap into the ImageView, and shows the defaultResId drawable when loading
 * failed.
 */
class ImageViewCallback implements BitmapCallback
{
  final String url;
  final ImageView imageView;
  final Context context;
  final int defaultResId;
  final BitmapLoader holder;

  ImageViewCallback(BitmapLoader holder, String url, ImageView imageView, Context context, int defaultResId)
  {
    this.holder = holder;
    this.url = url;
    this.imageView = imageView;
    this.context = context;
    this.defaultResId = defaultResId;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap)
  {
    // Only update the view if it still shows the requested url
    if(url.equals(imageView.getTag())){
      if (bitmap != null){
        this.imageView.setImageBitmap(bitmap);
      }
      else {
        // A null result shows defaultResId, passed through BitmapUtils.toRoundBitmap; url must be
        // non-null for the tag check above.
        this.imageView.setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.defaultResId)));
      }
    }
  }
}
