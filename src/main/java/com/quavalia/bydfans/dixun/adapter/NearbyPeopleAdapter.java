/*
 * Binds nearby members to list rows that show a portrait, nickname, sex icon, distance band and
 * optional signature. Rows are recycled through a ViewHolder stored as the view's tag, and
 * portraits go to ListImageLoader with the row position. getItem always returns null and getItemId
 * always returns 0, so no row data can be read through them.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

public class NearbyPeopleAdapter extends BaseAdapter {
	
	private final Context context;
	private final ArrayList<MemberInfoBean> items;
	private final ListImageLoader imageLoader;
	
	public NearbyPeopleAdapter(Context context, ArrayList<MemberInfoBean> items) {
		this.context = context;
		// The list is kept by reference, so later changes to it show after notifyDataSetChanged.
		this.items = items;
		
		imageLoader = new ListImageLoader(1, R.drawable.image_default_portrait,0,10000);
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		ViewHolder holder = null;
		MemberInfoBean item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dixun_nearby_people, null);
			holder = new ViewHolder();
			holder.portraitView = (ImageView) convertView.findViewById(R.id.img_portrait);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_nick);
			holder.sexView = (ImageView) convertView.findViewById(R.id.img_sex);
			holder.distanceView = (TextView) convertView.findViewById(R.id.txt_distance);
			holder.signView = (TextView) convertView.findViewById(R.id.txt_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Portraits load through ListImageLoader, keyed by row position.
		imageLoader.displayImage(holder.portraitView, position, item.getPortrait());


		holder.nameView.setText(item.getNick());
		// Comparing with the literal first means a null sex falls through to the last branch
		// without an exception.
		if("0".equals(item.getSex())) {
			holder.sexView.setImageResource(R.drawable.dixun_women);
		} else if("1".equals(item.getSex())) {
			holder.sexView.setImageResource(R.drawable.dixun_man);
		} else {
			holder.sexView.setImageResource(-1);
		}
		
		long distance = item.getDistance();
		// Distance bands are below 100, below 500 and below 1000, then whole thousands by integer
		// division. For example, 2500 shows 2 and 999 uses the third band. The last else-if
		// catches every remaining value.
		if(distance < 100) {
			holder.distanceView.setText(context.getString(R.string.activity_rock_distance_hundred_meter));
		} else if(distance < 500) {
			holder.distanceView.setText(context.getString(R.string.activity_rock_distance_five_hundred_meter));
		} else if(distance < 1000) {
			holder.distanceView.setText(context.getString(R.string.activity_rock_distance_thousand_meter));
		} else if(distance >= 1000) {
			holder.distanceView.setText(String.format(context.getString(R.string.activity_rock_distance_kilometer), distance/1000));
		}
		
		String sign = item.getSign();
		// An empty or null signature hides the view, so a recycled row never shows a previous
		// member's text.
		if(!TextUtils.isEmpty(sign)) {
			holder.signView.setText(sign);
			holder.signView.setVisibility(View.VISIBLE);
		} else {
			holder.signView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	
	private class ViewHolder {
		private ImageView portraitView;
		private TextView nameView;
		private ImageView sexView;
		private TextView distanceView;
		private TextView signView;
	}

}
