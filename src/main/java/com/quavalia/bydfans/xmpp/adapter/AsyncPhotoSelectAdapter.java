/*
 * Backs a photo-picking GridView in which each cell shows a thumbnail fetched through
 * ThumbnailLoader and a CheckBox bound to the photo bean's checked flag. Taps go to
 * AsyncPhotoCheckClickListener, which updates selectedPositions and reports through
 * AsyncSelectionListener. The adapter installs its own scroll and touch listeners on the grid.
 * They share the touching and scrolling flags, pause the loader during gestures and call
 * loadVisibleImages once both flags are clear.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;
import com.quavalia.bydfans.xmpp.manager.ThumbnailLoader;

import java.util.HashMap;

public class AsyncPhotoSelectAdapter extends BaseAdapter {
	private int itemSize = 100;
	private RelativeLayout.LayoutParams itemLayoutParams;
	int maxSelectCount = PhotoAlbumActivity.defaultMaxCount;
	/**
	 * Key and value are both the grid position; the click listener compares its size with
	 * maxSelectCount.
	 */
	public HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();
	private GridView gridView;

	Context context;

	PhotoAlbumBean dataProvider;

	AsyncSelectionListener selectionListener;
	ThumbnailLoader imageLoader;
	/**
	 * Written by the touch and scroll listeners; loading resumes only when both this flag and
	 * scrolling are false.
	 */
	boolean touching = false;
	boolean scrolling = false;

	public AsyncPhotoSelectAdapter(Context context, int maxSelectCount, PhotoAlbumBean dataProvider, GridView gridView,
			AsyncSelectionListener selectionListener) {
		super();
		this.context = context;
		this.maxSelectCount = maxSelectCount;
		this.dataProvider = dataProvider;
		this.gridView = gridView;
		this.selectionListener = selectionListener;
		// Each cell side is a third of the screen width minus 20 pixels, so a 1080-pixel display
		// gives 360 - 20 = 340. The context must be an Activity, or the cast throws.
		itemSize = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3 - 20;
		itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
		itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageLoader = new ThumbnailLoader(1, R.drawable.image_default_picture);
		// Java runs field initializers before the constructor body, so scrollListener and
		// touchListener are already built here.
		this.gridView.setOnScrollListener(scrollListener);
		this.gridView.setOnTouchListener(touchListener);
		clearSelection();
	}

	AbsListView.OnScrollListener scrollListener = new AsyncPhotoScrollListener(this);

	View.OnTouchListener touchListener = new AsyncPhotoTouchListener(this);

	private void clearSelection() {
		selectedPositions.clear();
	}

	@Override
	public int getCount() {
		return dataProvider.getPhotos().size();
	}

	@Override
	public Object getItem(int position) {
		return dataProvider.getPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AsyncViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_photoselect_listview, null);
			holder = new AsyncViewHolder();
			holder.itemView = convertView
					.findViewById(R.id.item_photoselect_view_item);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_photoselect_img_photo);
			holder.itemView.setLayoutParams(itemLayoutParams);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_photoselect_cbox_select);
			convertView.setTag(holder);
		} else {
			holder = (AsyncViewHolder) convertView.getTag();
		}
		{// 异步加载图片
			// Whatever loadThumbnail returns right away is shown at once. A later result arrives
			// through AsyncImageLoadedCallback, which is bound to this holder.
			Bitmap thumbnail = imageLoader.loadThumbnail(position, dataProvider.getPhotos().get(position).getPhotoId(),
					new AsyncImageLoadedCallback(this, holder));
			holder.imageView.setImageBitmap(thumbnail);
		}
		final boolean wasChecked = dataProvider.getPhotos().get(position).isChecked();
		holder.checkBox.setChecked(wasChecked);
		// A new listener is made on each bind, so its captured position matches the item the
		// recycled cell now shows.
		holder.checkBox.setOnClickListener(new AsyncPhotoCheckClickListener(this, position, holder, wasChecked));
		return convertView;
	}

	public interface AsyncSelectionListener {
		void onItemToggled(int position);
	}

	class AsyncViewHolder {
		private View itemView;
		ImageView imageView;
		CheckBox checkBox;

		private AsyncViewHolder() {
		}
	}

	/**
	 * 加载当前屏幕显示的图片
	 *
	 */
	public void loadVisibleImages() {
		int start = gridView.getFirstVisiblePosition();
		int end = gridView.getLastVisiblePosition();
		// end is clamped to the last index; with 10 photos, a reported 12 becomes 9.
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		imageLoader.setVisibleRange(start, end);
		imageLoader.resume();
	}

}
