/*
 * Backs a list of forwarded posts, binding each BbsDetailBean to an item_mine_other_forward row
 * held in a ForwardViewHolder. Each row shows text fields, a date built from a value in seconds,
 * an optional forwarded image, and the logged-in user's portrait from TApplication.userInfo. Every
 * row's delete text gets its position as a tag and shares one click listener supplied by the
 * caller, which can read that tag back from the clicked view.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

public class ForwardAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * One listener is shared by all the delete buttons; the position tag set in getView identifies
	 * the row.
	 */
	private final View.OnClickListener deleteListener;
	private final ArrayList<BbsDetailBean> items;
	/**
	 * Made once per adapter with the default portrait as a placeholder, and used for every row.
	 */
	private final ImageLoader avatarLoader;

	public ForwardAdapter(Context context, ArrayList<BbsDetailBean> items,
						   View.OnClickListener deleteListener) {
		this.context = context;
		this.items = items;
		this.deleteListener = deleteListener;
		this.avatarLoader = ImageLoaderFactory.create(5,
				R.drawable.image_default_portrait);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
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
		ForwardViewHolder holder;
		if (convertView == null) {
			holder = new ForwardViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mine_other_forward, null);
			holder.forwardImage = ((ImageView) convertView
					.findViewById(R.id.img_forward));
			holder.avatar = ((RoundImage) convertView
					.findViewById(R.id.img_head_icon));
			holder.contentText = ((TextView) convertView
					.findViewById(R.id.txt_content));
			holder.deleteText = ((TextView) convertView
					.findViewById(R.id.txt_delete));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.txt_name));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.txt_time));
			holder.pathText = ((TextView) convertView
					.findViewById(R.id.txt_path));
			convertView.setTag(holder);
		} else {
			holder = (ForwardViewHolder) convertView.getTag();
		}
		// A null entry skips binding and returns the row unchanged.
		if (this.items.get(position) != null) {
			holder.contentText.setText(this.items.get(position).getType());
			holder.nameText.setText(this.items.get(position).getStatus());

			holder.pathText.setText(this.items.get(position).getImage());

			// getUrl must hold whole seconds as digits, which are scaled to milliseconds, for
			// example "1500" becomes 1500000, then turned into a string and parsed back to a long
			// for formatDate. A null or non-numeric value makes parseLong throw
			// NumberFormatException.
			String format = Long.parseLong(this.items.get(position).getUrl()) * 1000L + "";
			String time = StringUtils.formatDate(Long.parseLong(format), "yyyy-MM-dd");
			holder.timeText.setText(time);
			// A remark of exactly "tid" hides the forwarded image; any other value, null included,
			// shows the image loaded from getSource with the default car icon as fallback.
			if ("tid".equals(this.items.get(position).getRemark())) {
				holder.forwardImage.setVisibility(View.GONE);
			} else {
				holder.forwardImage.setVisibility(View.VISIBLE);
				new BitmapLoader().displayImage(this.context, this.items.get(position).getSource(),
						holder.forwardImage, R.drawable.function_car_icon_default);
			}
			// Every row shows the logged-in user's portrait instead of one from the item, so
			// userInfo must be set before the list is bound.
			String portrait =TApplication.userInfo.getPortrait();
			avatarLoader.displayImage(holder.avatar, portrait);
			// The boxed position is set again on each bind, so a recycled row reports its current
			// index when clicked.
			holder.deleteText.setTag(Integer.valueOf(position));
			holder.deleteText.setOnClickListener(this.deleteListener);
		}
		return convertView;
	}

	private class ForwardViewHolder {
		RoundImage avatar;
		TextView nameText;
		TextView contentText;
		ImageView forwardImage;
		TextView timeText;
		TextView pathText;
		TextView deleteText;
	}
}
