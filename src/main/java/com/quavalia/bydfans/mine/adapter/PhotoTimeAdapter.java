/*
 * Lists photos grouped by label. Each row shows a MineTagBean's label above a nested GridView of
 * its image addresses, which a PhotoGridAdapter serves. One ListImageLoader, sized from the screen
 * width, is shared by every nested grid. A recycled row gets its grid adapter back from the grid's
 * tag and only swaps the label and the addresses.
 */
package com.quavalia.bydfans.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.MineTagBean;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class PhotoTimeAdapter extends BaseAdapter {

	private final Context context;
	private final ListImageLoader imageOptions;
	private final String userId;
	private final int screenWidth;
	private ArrayList<MineTagBean> items;

	@SuppressLint("SimpleDateFormat")
	public PhotoTimeAdapter(Context context,ArrayList<MineTagBean> items, PullToRefreshListView listview,
						 String userId) {
		this.context = context;
		this.items = items;
		this.userId = userId;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The sample size is half the width left after 75 dp; for example, a 1080 px screen with
		// 75 dp = 225 px gives (1080 - 225) / 2 = 427 px by integer division.
		this.imageOptions = new ListImageLoader(
				5, R.drawable.function_voilation_car_icon_default_small)
				.setSampleSize((screenWidth - ViewUtils.dp2px(context, 75.0F)) / 2);
	}

	public void setItems(ArrayList<MineTagBean> items) {
		// Keeps a shallow copy, so later changes to the caller's list stay hidden until setItems
		// is called again; a null argument throws on clone.
		this.items = ((ArrayList<MineTagBean>) items.clone());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list given to the constructor must not be null.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		MineTagBean bean = items.get(position);
		final String[] desc = bean.getTags();
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_photo, null);
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.txt_photo_time));
			holder.photoGrid = ((GridView) convertView
					.findViewById(R.id.gridview_mine_photo));
			// The grid adapter is created only for a freshly inflated row, using this row's tags
			// and label, and every grid adapter gets the same user id.
			PhotoGridAdapter adapter = new PhotoGridAdapter(this.context, desc,
					this.imageOptions, this.userId, bean.getLabel());
			holder.photoGrid.setAdapter(adapter);
			// This tag is how a recycled row finds its grid adapter again in the else branch.
			holder.photoGrid.setTag(adapter);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
			PhotoGridAdapter adapter = (PhotoGridAdapter) holder.photoGrid
					.getTag();
			// On reuse the label and the addresses are replaced.
			adapter.time = bean.getLabel();
			adapter.setUrls(desc);
		}
		holder.timeText.setText(bean.getLabel());
		return convertView;
	}

	private class PhotoViewHolder {
		TextView timeText;
		GridView photoGrid;
	}
}
