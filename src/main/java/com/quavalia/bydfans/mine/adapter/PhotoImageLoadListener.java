/*
 * Receives finished photo loads for CommentPhotoAdapter rows. num indexes photoPaths, holder is
 * the view holder the load was started for, and a null bitmap leaves the view unchanged.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class PhotoImageLoadListener implements ImageLoader.ImageLoadListener {
	final CommentPhotoAdapter adapter;
	final CommentPhotoAdapter.ViewHolder holder;

	PhotoImageLoadListener(CommentPhotoAdapter adapter, CommentPhotoAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void imageLoaded(int num, Bitmap bitmap, String tag) {
		if (bitmap != null) {
			// only set the bitmap if the view still shows the same photo
			if (adapter.photoPaths.get(num).equals(holder.photoView.getTag()))
				holder.photoView.setImageBitmap(bitmap);
		}
	}
}
