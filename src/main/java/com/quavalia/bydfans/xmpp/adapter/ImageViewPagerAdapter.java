/*
 * Pages a full-screen image browser. Each page is a ZoomImageView built on demand, sized to the
 * given width and height and filled by BitmapLoader from the URL at its position. One shared
 * loading view is shown when any page starts loading and hidden by ZoomImageLoadCallback when a
 * bitmap arrives. The page object is the view itself, so destroyItem removes that view and
 * recycles its bitmap.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.xmpp.wediget.ImageBrowseViewpager;
import com.quavalia.bydfans.xmpp.wediget.ZoomImageView;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter{
	private final Context context;
	private final ArrayList<String> imageUrls;
	private final int width, height;
	final View loadingView;
	
	public ImageViewPagerAdapter(Context context, ArrayList<String> imageUrls, ImageBrowseViewpager viewPager,
			int width, int height, View loadingView){
		this.context = context;
		this.imageUrls = imageUrls;
		this.height = height;
		this.width = width;
		this.loadingView = loadingView;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity comparison suffices.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ZoomImageView imageView = (ZoomImageView) object;
		((ViewPager) container).removeView(imageView);
		// Frees the page's bitmap after removal; a page that scrolls back is rebuilt and loaded
		// again by instantiateItem.
		imageView.recycleBitmap();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return createPage(container, position);
	}
	
	public ZoomImageView createPage(View container, int position){
		ZoomImageView imageView = new ZoomImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		imageView.setLayoutParams(params);
		imageView.setViewSize(context, width, height);
		// The view id is the page position: page 3 gets id 3.
		imageView.setId(position);
		final String url = imageUrls.get(position);
		loadingView.setVisibility(View.VISIBLE);
		BitmapLoader loader = new BitmapLoader();
		// Loading finishes later through the callback, so the page is added empty and filled in
		// when the bitmap comes.
		loader.loadImageWithSize(context, url, new ZoomImageLoadCallback(this, imageView), width, height);
		((ViewPager) container).addView(imageView);
		return imageView;
	}
	
}
