/*
 * Lists HomeNewsBean items, showing each one's title, a relative date, a comment count and an
 * icon. When a SwipeListView has been assigned to listView, each row also shows a back layout
 * whose remove button asks BydForumApi to remove that item. In that swipe mode the icon is loaded
 * by position and applied only if the row still shows that position; otherwise displayImage binds
 * it directly. A successful removal deletes the matching item from the list, refreshes the rows,
 * closes any opened swipe items and shows a toast.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.slv.SwipeListView;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	final Context context;
	ArrayList<HomeNewsBean> items;
	SwipeListView listView;
	int lastPosition;
	private final ImageLoader imageLoader;

	public MessageListAdapter(Context context, ArrayList<HomeNewsBean> items) {
		this.context = context;
		this.items = items;
		imageLoader = ImageLoaderFactory.create(
				5, R.drawable.dicar_logo);
	}
	
	public void setItems(ArrayList<HomeNewsBean> items) {
		// Stores a shallow clone, so later changes to the caller's list do not change these rows,
		// while the bean objects themselves stay shared.
		this.items = (ArrayList<HomeNewsBean>) items.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the item's detail URL string, not the bean.
		return items.get(position).getInfoDetailUrl();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder;

		if (convertView == null) {
			holder = new MessageViewHolder();

			convertView = View.inflate(context, R.layout.item_dicar_message_listview, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.img_mes_title);
			holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
			holder.countText = (TextView) convertView.findViewById(R.id.txt_mes_count);
			holder.dateText = (TextView) convertView.findViewById(R.id.txt_mes_date);
			holder.removeButton = (Button) convertView.findViewById(R.id.id_remove);
			holder.backLayout = (LinearLayout) convertView.findViewById(R.id.id_back);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		if (items != null) {

			final HomeNewsBean item = items.get(position);

			holder.titleText.setText(item.getTitle());
			// The L suffix keeps the scaled value in long arithmetic. For example, a dateline of
			// 1500000000 becomes 1500000000000 instead of overflowing an int.
			holder.dateText.setText(TimeUtils.formatRelativeTime(item.getDateline() * 1000L));
			// Concatenating with an empty string passes a CharSequence, so a numeric count is
			// shown as text instead of being taken as a string resource id.
			holder.countText.setText("" + item.getCommentNum());

			if (listView != null) {
				// Tagging the icon with the current position lets the async callback detect a
				// recycled row. Once the row is rebound, its tag no longer equals the position
				// that was loaded.
				holder.icon.setTag(position);
				// A non-null return is applied at once, just below; otherwise the listener sets
				// the bitmap when loading finishes. getDateText() is the value handed to the
				// loader as the image source.
				final Bitmap bitmap = imageLoader.loadImage(context, position, item.getDateText(), new ImageLoader.ImageLoadListener() {
					@Override
					public void imageLoaded(int loadedPosition, Bitmap bitmap,
											String imageUrl) {
						// Only a non-null image loaded for the row's current position is set.
						if (bitmap != null && Integer.valueOf(loadedPosition).equals(holder.icon.getTag())) {
							holder.icon.setImageBitmap(bitmap);
						}
					}
				});
				if (null != bitmap)
					holder.icon.setImageBitmap(bitmap);
			} else {
				imageLoader.displayImage(holder.icon, item.getDateText());
			}

			// The back layout is shown only in swipe mode, that is, when listView is set.
			if (listView != null){
				holder.backLayout.setVisibility(View.VISIBLE);
			}else {
				holder.backLayout.setVisibility(View.GONE);
			}

			// Records the position bound most recently.
			lastPosition = position;
			holder.removeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id sent to the server is the bean's getPosition() value turned into a
					// string, not the adapter position. onSuccess matches on that same value.
					MessageListAdapter.this.requestUncollect(""+item.getPosition());
				}
			});


		}

		return convertView;
	}

	private void requestUncollect(final String targetId){

		ParallelTaskExecutor.execute(new CacheTask(context, "加载中" ,true) {

			@Override
			public ResponseBean sendRequest() {
				return new BydForumApi().removeInformation(TApplication.userInfo.getUserId(), targetId);
			}

			@Override
			public void onSuccess(ResponseBean paramResponseBean) {
				// Only the first item with the matching id is removed. If none matches, the list
				// stays unchanged, but the rows still refresh and the success toast still shows.
				for (int i = 0; i < items.size(); i++) {
					if (targetId.equals("" + items.get(i).getPosition())) {
						items.remove(i);
						break;
					}
				}
				notifyDataSetChanged();
				// Both callbacks call listView directly, so they rely on listView being non-null.
				listView.closeOpenedItems();
				ToastUtils.showToast(context, context.getString(R.string.bbs_toast_uncollect_success));
			}

			@Override
			public void onFail(ResponseBean paramResponseBean) {
				listView.closeOpenedItems();
				ToastUtils.showToast(context, paramResponseBean.getInfo());
			}

			@Override
			public void onCacheLoaded(ResponseBean paramResponseBean) {

			}

			@Override
			public ResponseBean loadCache() {
				// Returning null here, together with the empty onCacheLoaded, means no cached
				// response ever reaches the callbacks.
				return null;
			}
		});
	}

	class MessageViewHolder{
		ImageView icon ;
		TextView titleText ;
		TextView countText ;
		TextView dateText ;
		Button removeButton ;
		LinearLayout backLayout ;
	}
}
