/*
 * Applies a loaded thumbnail to a news row only while the thumbnail's tag still equals the bean's
 * getDateText value, the key NewsListAdapter tags and loads with. Results for a row since reused
 * for another item are ignored, and a null bitmap falls back to the logo drawable.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.util.ImageLoader;

class NewsImageCallback implements ImageLoader.ImageLoadListener
{
	final NewsListAdapter owner;
	final HomeNewsBean bean;
	final NewsListAdapter.NewsItemHolder holder;

	NewsImageCallback(NewsListAdapter owner, HomeNewsBean bean, NewsListAdapter.NewsItemHolder holder)
	{
		this.owner = owner;
		this.bean = bean;
		this.holder = holder;
	}

	public void imageLoaded(int index, Bitmap bitmap, String url) {
		if (bean.getDateText().equals(this.holder.thumbnail.getTag())) {
			if (bitmap != null)
				this.holder.thumbnail.setImageBitmap(bitmap);
			else
				this.holder.thumbnail.setImageResource(R.drawable.logo);
		}
	}
}
