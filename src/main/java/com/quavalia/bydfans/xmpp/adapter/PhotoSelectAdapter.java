/*
 * Backs a photo-picking GridView. Each cell's image is displayed by path through
 * ImageLoaderFactory, and a CheckBox mirrors the photo bean's checked flag. Taps go to
 * PhotoCheckClickListener, which maintains selectedPositions up to maxSelectCount and reports
 * through SelectionListener. Its own scroll and touch listeners share the touching and scrolling
 * flags and pause or resume the ThumbnailLoader. loadVisibleImages runs when both flags are clear.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.xmpp.manager.ThumbnailLoader;

import java.util.HashMap;

public class PhotoSelectAdapter extends BaseAdapter {
	private int itemSize = 100;
	private RelativeLayout.LayoutParams itemLayoutParams;
	/**
	 * Replaced by the constructor argument; the click listener reads it for the cap and the toast
	 * text.
	 */
	int maxSelectCount = PhotoAlbumActivity.defaultMaxCount;
	/**
	 * Holds each selected position as both key and value; only its keys and size are consulted.
	 */
	public HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();
	private GridView gridView;

	Context context;

	PhotoAlbumBean dataProvider;

	SelectionListener selectionListener;
	ThumbnailLoader imageLoader;
	/**
	 * Set by PhotoTouchListener and cleared on lift; PhotoScrollListener reloads only when it is
	 * false.
	 */
	boolean touching = false;
	boolean scrolling = false;

	public PhotoSelectAdapter(Context context, int maxSelectCount, PhotoAlbumBean dataProvider, GridView gridView, SelectionListener selectionListener) {
		super();
		this.context = context;
		this.maxSelectCount = maxSelectCount;
		this.dataProvider = dataProvider;
		this.gridView = gridView;
		this.selectionListener = selectionListener;
		// A third of the screen width less 20 pixels, so a 720-pixel display gives 240 - 20 = 220.
		// A non-Activity context makes the cast throw.
		itemSize = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3 - 20;
		itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
		itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageLoader = new ThumbnailLoader(1, R.drawable.image_default_picture);
		// The listener fields are built by their initializers before this body runs, so they are
		// not null here.
		this.gridView.setOnScrollListener(scrollListener);
		this.gridView.setOnTouchListener(touchListener);
		clearSelection();
	}

	AbsListView.OnScrollListener scrollListener = new PhotoScrollListener(this);

	View.OnTouchListener touchListener = new PhotoTouchListener(this);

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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photoselect_listview, null);
			holder = new ViewHolder();
			holder.itemView = convertView.findViewById(R.id.item_photoselect_view_item);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_photoselect_img_photo);
			holder.itemView.setLayoutParams(itemLayoutParams);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_photoselect_cbox_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		{// 加载图片
			// Images here come straight from the photo path via ImageLoaderFactory, not from
			// imageLoader.
			ImageLoaderFactory.getInstance().displayImage(holder.imageView, dataProvider.getPhotos().get(position).getPhotoPath());
		}
		final boolean wasChecked = dataProvider.getPhotos().get(position).isChecked();
		holder.checkBox.setChecked(wasChecked);
		// A fresh listener is made on every bind, so a recycled cell never acts on its former
		// position.
		holder.checkBox.setOnClickListener(new PhotoCheckClickListener(this, position, holder, wasChecked));
		return convertView;
	}

	public interface SelectionListener {
		void onItemToggled(int position);
	}

	class ViewHolder {
		private View itemView;
		private ImageView imageView;
		CheckBox checkBox;

		private ViewHolder() {
		}
	}

	/**
	 * 加载当前屏幕显示的图片
	 *
	 */
	public void loadVisibleImages() {
		int start = gridView.getFirstVisiblePosition();
		int end = gridView.getLastVisiblePosition();
		// Clamps end to the last index; with 10 photos, a reported 12 becomes 9.
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		imageLoader.setVisibleRange(start, end);
		imageLoader.resume();
	}

}
