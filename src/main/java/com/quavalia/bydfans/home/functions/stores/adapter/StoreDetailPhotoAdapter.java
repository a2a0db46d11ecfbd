/*
 * Pages through a store's photos with one prebuilt ImageView per page. pageViews and urls are
 * parallel lists indexed by position, and getCount follows pageViews, so urls needs at least as
 * many entries. Each page's view is added to the container when the page is instantiated and
 * removed when it is destroyed, and the view itself serves as the page key.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;

import java.util.List;

public class StoreDetailPhotoAdapter extends PagerAdapter {
	private Context context;
	
	private final List<ImageView> pageViews;
	
	private final List<String> urls;
	
	private final ImageLoader imageLoader;
	
	public StoreDetailPhotoAdapter(Context context, List<ImageView> pageViews, List<String> urls){
		this.context = context;
		this.pageViews = pageViews;
		this.urls = urls;
		this.imageLoader = ImageLoaderFactory.create(5, R.drawable.function_car_icon_default);
	}
	
	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView)pageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView image = pageViews.get(position);
		final String url = urls.get(position);
		// The tag is set before loading so that PhotoLoadCallback can check the view still wants
		// this URL.
		image.setTag(url);
		Bitmap bitmap = imageLoader.loadImage(context, position, url, StringUtils.getAvatarUrl(url), new PhotoLoadCallback(this, url, image));
		// The default icon is shown first and is replaced at once when loadImage returns a bitmap;
		// otherwise it stays until the callback supplies one.
		image.setImageResource(R.drawable.function_car_icon_default);
		if(bitmap != null){
			image.setImageBitmap(bitmap);
		}
		container.addView(image);
		return image;
	}
}
