/*
 * List adapter for live news items that uses the view-holder pattern. getView inflates
 * news_live_item only when no recycled view is given, and it keeps the looked-up text views in the
 * view's tag. It then fills the title, program name and review text from the bean at that
 * position.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveNewsBean;

import java.util.ArrayList;

public class LiveNewsAdapter extends BaseAdapter {
	private ArrayList<LiveNewsBean> records = new ArrayList<LiveNewsBean>();
	private Context context;

	public LiveNewsAdapter(Context context, ArrayList<LiveNewsBean> records) {
		this.context = context;
		// The caller's list replaces the initial empty one, so the adapter reads the caller's list
		// directly, and changes to it show after notifyDataSetChanged.
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so an item's id changes when the item moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_live_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view carries the holder that was set on it when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LiveNewsBean messageInfoBean = records.get(position);
		viewHolder.titleView
				.setText(messageInfoBean
						.getInfomationTitle());
		viewHolder.programView.setText(messageInfoBean.getProgramName());
		viewHolder.commentView.setText(messageInfoBean
				.getInfomationreviews());
		return convertView;
	}

	class ViewHolder {
		public TextView titleView;
		public TextView programView;
		public TextView commentView;

		public ViewHolder(View convertView) {
			titleView = (TextView) convertView
					.findViewById(R.id.txt_news_title);
			programView = (TextView) convertView.findViewById(R.id.txt_news_type);
			commentView = (TextView) convertView
					.findViewById(R.id.txt_news_comment);
		}
	}
}
