/*
 * Receives a finished portrait from the image loader and puts it into the row holder given at
 * creation. A null bitmap leaves the current image in place.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadCallback implements ImageLoader.ImageLoadListener
{
	FriendListAdapter.ViewHolder holder;
	FriendListAdapter adapter;
	ImageLoadCallback(FriendListAdapter adapter, FriendListAdapter.ViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void imageLoaded(int position, Bitmap bitmap, String imageUrl)
	{
		if(bitmap != null)
		{
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
