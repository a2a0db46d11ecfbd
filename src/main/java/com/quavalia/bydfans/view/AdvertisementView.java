/*
 * Shows a looping banner of advertisement images in a ViewPager with a row of indicator dots,
 * advancing one page every five seconds. showAdvertisements wraps the list with a copy of the last
 * item in front and the first item at the end. It then builds one ImageView per wrapped item and
 * one dot per real item, and hands both lists to AdvertisementAdapter, which loads each image when
 * its page is created. AutoScrollTask runs on the shared handler, steps currentIndex through the
 * real pages and re-posts itself; attaching to a window restarts it and detaching cancels it. The
 * broadcast receiver registered at construction stays registered until release is called.
 */
package com.quavalia.bydfans.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.AdvertisementBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.ArrayList;

/**
 * 广告轮播的view
 */
public class AdvertisementView extends RelativeLayout {
	ViewPager viewPager;
	ArrayList<AdvertisementBean> items;
	ArrayList<ImageView> pageImages;
	RadioGroup pointGroup;

	// 自动播放的机制参数
	int currentIndex = 0; // 第一张是重复了最后一张
	/**
	 * Index of the trailing duplicate page, items.size() - 1; the auto-scroll wraps back to 1 when
	 * it reaches the page just before it.
	 */
	private int lastIndex = 0;
	int pendingIndex = 0;
	// pager滚动状态
	int scrollState = ViewPager.SCROLL_STATE_IDLE;
	// 接收停止广播
	private BroadcastReceiver stopReceiver = new AdvertisementStopReceiver(this);
	final int intervalMillis = 5000; // 5秒钟切换
	Runnable autoScrollTask;
	private RelativeLayout groupLayout;
	/**
	 * Created with no arguments, so it is bound to the constructing thread's looper; every post
	 * and removal of autoScrollTask goes through this one instance.
	 */
	final Handler handler = new Handler();
	final Context context;

	public AdvertisementView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AdvertisementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_advertisement, null);
		addView(view);
		
		// 注册停止广播
		getContext().registerReceiver(stopReceiver, new IntentFilter("com.quavalia.bydfans.view.AdvertisementView.stop.outofmemory"));

	}

	public void showAdvertisements(ArrayList<AdvertisementBean> items) {
		// The field is replaced before the empty check, so an empty input leaves items empty and
		// the pager, dots and timer untouched.
		this.items = new ArrayList<AdvertisementBean>();
		// 不存在图片就不需要显示
		if (items.size() == 0) {
			return;
		}
		this.items.clear();
		// Example: input [A,B,C] becomes [C,A,B,C,A]; the padding pages give the pager a neighbour
		// on either side of both ends, and indices 1..3 are the real ads.
		this.items.add(items.get(items.size() - 1));
		this.items.addAll(items);
		this.items.add(items.get(0));
		
		
		this.groupLayout = (RelativeLayout)findViewById(R.id.relateve_group_advertisement);
		this.groupLayout.setVisibility(View.VISIBLE);
		
		this.pointGroup = (RadioGroup) findViewById(R.id.advertisement_group);
		this.pageImages = new ArrayList<>();

		// 移除所有图像
		this.pointGroup.removeAllViews();
		this.pageImages.clear();
		for (int i = 0; i < this.items.size(); i++) {
			// 首尾两张是重复的，不用加点
			if (i > 0 && i < this.items.size() - 1) {
				RadioButton rb = new RadioButton(context);
				// The dot's id equals its page index (1..n), which lets
				// pointGroup.check(currentIndex) in AutoScrollTask select the dot for the page
				// being shown.
				rb.setId(i);
				// 现在设置为不能点击
				rb.setEnabled(false);
				rb.setButtonDrawable(R.drawable.radio_point_red_selector);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 15.0F), ViewUtils.dp2px(context, 15.0F));
				rb.setLayoutParams(layoutParams);
				// 第一个加载默认选中
				if (1 == i) {
					rb.setChecked(true);
				}
				pointGroup.addView(rb);
			}
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			//图像内容
			img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			this.pageImages.add(img);
		}
		// With 3 ads the wrapped list has 5 entries and lastIndex is 4.
		this.lastIndex = this.items.size() - 1;

		this.viewPager = (ViewPager) findViewById(R.id.advertisement_page);
		// 适配器
		AdvertisementAdapter pageAdapter = new AdvertisementAdapter(context, pageImages, this.items);
		this.viewPager.setAdapter(pageAdapter);

		this.currentIndex = 1;
		// Starts on index 1, the first real ad, not the leading duplicate at 0.
		this.viewPager.setCurrentItem(1);
		this.viewPager.setOnPageChangeListener(new AdvertisementPageChangeListener(this));
		this.viewPager.setOnTouchListener(new AdvertisementTouchListener(this));

		// 定时处理
		autoScrollTask = new AutoScrollTask();
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, intervalMillis);
	}

	// 适配器
	public class AdvertisementAdapter extends PagerAdapter {

		private final Context context;
		private final ArrayList<ImageView> images;
		private final ArrayList<AdvertisementBean> items;
		private final ImageLoader imageLoader;

		public AdvertisementAdapter(Context context, ArrayList<ImageView> images, ArrayList<AdvertisementBean> items) {
			this.context = context;
			this.images = images;
			this.items = items;
			imageLoader = ImageLoaderFactory.create(5, R.drawable.advertisement);
		}

		@Override
		public int getCount() {
			// The count includes the two duplicate pages, so pager positions match indices in
			// items one to one.
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageView objects themselves, because instantiateItem returns the same
			// view it adds.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager vp = ((ViewPager) container);
			ImageView imageView = images.get(position);
			String url = items.get(position).getPath();
			
			imageView.setTag(url);
			
			// 从缓存中设置
			Bitmap bmp = imageLoader.loadImage(context, position, url, StringUtils.getAvatarUrl(items.get(position).getPath())
					, new AdvertisementImageCallback(this, url, imageView));
			// A bitmap returned right away is shown now; otherwise nothing is set on the view here
			// and the load is left to the callback passed in.
			if (bmp != null) {
				imageView.setImageBitmap(bmp);
			}

			vp.addView(imageView);
			return images.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(images.get(position));
		}
	}

	// 启动自动任务查询
	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Example with lastIndex 4: currentIndex goes 1, 2, 3, and at 3 (lastIndex - 1) it
			// jumps back to 1, so the auto-scroll never lands on the duplicate pages 0 and 4.
			if (currentIndex == lastIndex - 1) {
				currentIndex = 1;
			}
			else {
				currentIndex++;
			}
			pointGroup.check(currentIndex);
			viewPager.setCurrentItem(currentIndex);
			// Removing before re-posting keeps at most one pending run of this task on the
			// handler.
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, intervalMillis);
		}

	}

	/**
	 * The null check makes a second call do nothing, since unregistering a receiver that is not
	 * registered throws.
	 */
	public void release() {
		if (null != stopReceiver) {
			getContext().unregisterReceiver(stopReceiver);
			stopReceiver = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// autoScrollTask stays null until showAdvertisements runs with a non-empty list, so
		// nothing is scheduled before there are pages.
		if (autoScrollTask != null) {
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, intervalMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the pending run so the task stops changing the pager while the view is off
		// screen.
		if (autoScrollTask != null) {
			handler.removeCallbacks(autoScrollTask);
		}
		super.onDetachedFromWindow();
	}
}
