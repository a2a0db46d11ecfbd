/*
 * Receives an icon loaded in the background for a group-0 forum row. It sets the bitmap on both
 * the row icon and the nested header icon, but only while iconView is still tagged with the URL
 * this load was started for.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ForumChildIconCallback implements ImageLoader.ImageLoadListener
{
	final ForumExpandableAdapter owner;
	final String iconKey;
	final ForumExpandableAdapter.ChildViewHolder holder;

	ForumChildIconCallback(ForumExpandableAdapter owner, String iconKey, ForumExpandableAdapter.ChildViewHolder holder)
	{
		this.owner = owner;
		this.iconKey = iconKey;
		this.holder = holder;
	}

	public void imageLoaded(int index, Bitmap bitmap, String url) {
		// A recycled row carries a new tag, so a late result for its old forum is dropped. A null
		// bitmap leaves the placeholder showing.
		if (iconKey.equals(this.holder.iconView.getTag()))
            if(bitmap!=null){
                holder.iconView.setImageBitmap(bitmap);
                holder.subIconView.setImageBitmap(bitmap);
            }
    }
}
