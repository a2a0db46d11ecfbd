/*
 * Image load callback that puts a loaded bitmap into the detail screen's avatarView. A null bitmap
 * leaves the current image, and requestCode and tag are not used.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class DetailImageLoadCallback implements ImageLoader.ImageLoadListener {
  final DiCarQADetailActivity activity;

  DetailImageLoadCallback(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void imageLoaded(int requestCode, Bitmap b, String tag) {
    if (b != null) {
      activity.avatarView.setImageBitmap(b);
    }
  }
}
