/*
 * Applies an icon loaded in the background to the main icon of a forum row outside group 0. It
 * does so only while the view's tag still equals the requested URL, and a null bitmap leaves the
 * placeholder showing.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ForumGroupIconCallback implements ImageLoader.ImageLoadListener
{
	final ForumExpandableAdapter owner;
	final String iconKey;
	final ForumExpandableAdapter.ChildViewHolder holder;

	ForumGroupIconCallback(ForumExpandableAdapter owner, String iconKey, ForumExpandableAdapter.ChildViewHolder holder)
	{
		this.owner = owner;
		this.iconKey = iconKey;
		this.holder = holder;
	}

	public void imageLoaded(int index, Bitmap bitmap, String url) {
		if (iconKey.equals(this.holder.iconView.getTag()))
            if(bitmap!=null){
                holder.iconView.setImageBitmap(bitmap);
            }
    }
}
