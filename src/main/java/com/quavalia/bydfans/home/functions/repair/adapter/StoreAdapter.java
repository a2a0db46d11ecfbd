/*
 * List adapter for store rows. getView reuses a cached StoreViewHolder per row, then shows the
 * dealer name and address, a distance label when the user's location is known, an activity label
 * when activity status is 1, and a rating bar whose star count is the store's level. It holds the
 * caller's list by reference, so ChoiceStoreActivity appends to that list and calls
 * notifyDataSetChanged instead of replacing the adapter.
 */
package com.quavalia.bydfans.home.functions.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.util.DecimalUtil;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<StoresBean> stores;

	@Override
	public Object getItem(int position) {
		return getStoreAt(position);
	}

	public StoreAdapter(Context context, ArrayList<StoresBean> stores) {
		super();
		this.context = context;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	public StoresBean getStoreAt(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder = null;
		if (convertView == null) {
			holder = new StoreViewHolder();
			convertView = View.inflate(context,
					R.layout.item_function_repair_choice_shore_listview, null);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_store_title);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.txt_store_discrition);
			holder.companyNameView = (TextView) convertView
					.findViewById(R.id.txt_company_name);
			holder.activityView = (TextView) convertView
					.findViewById(R.id.txt_activity);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.txt_company_address);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.txt_company_distance);
			holder.collectionIcon = (ImageView) convertView
					.findViewById(R.id.img_collection);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar_level);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		StoresBean dealerInfo = getStoreAt(position);
		StoresBean frontDealerInfo = (position < 1) ? null : getStoreAt(position - 1);
		// Reset to visible on every bind, because a recycled row may carry GONE from an earlier
		// bind.
		holder.distanceView.setVisibility(View.VISIBLE);
		holder.companyNameView.setText(dealerInfo.getDealerName());
		holder.addressView.setText(dealerInfo.getAddress());
		// A latitude or longitude of exactly 0 counts as no location, and the distance view is
		// then hidden.
		if(TApplication.userInfo.getLatitude()!=0&&TApplication.userInfo.getLongitude()!=0){
			String distance;
			// Distances under 1000 are shown with an m suffix. Larger ones are truncated to int,
			// divided by 1000 through DecimalUtil and given a km suffix.
			if(dealerInfo.getDistance()<1000){
				distance = dealerInfo.getDistance()+"m";
			}else{
				distance = DecimalUtil.divideToFloat(1, (int)dealerInfo.getDistance(), 1000)+"km";
			}
			holder.distanceView.setText(distance);
		}else{
			holder.distanceView.setVisibility(View.GONE);
		}
		if(Integer.valueOf(dealerInfo.getCollectionStatus())==1){
		}
		// Integer.valueOf throws NumberFormatException on a non-numeric status. A status of 1
		// shows the activity label, and any other number hides it.
		if(Integer.valueOf(dealerInfo.getActivityStatus())==1){
			holder.activityView.setVisibility(View.VISIBLE);
		}else{
			holder.activityView.setVisibility(View.GONE);
		}
		// The level sets the number of stars, e.g. "4" gives a four-star bar; a non-numeric level
		// throws NumberFormatException.
		int rate = Integer.parseInt(dealerInfo.getLevel());
		holder.ratingBar.setNumStars(rate);
		return convertView;
	}

	/**
	 * Holds the row's views so that recycled rows skip the findViewById lookups.
	 */
	private class StoreViewHolder {
		LinearLayout titleLayout;
		TextView descriptionView;
		TextView companyNameView;
		TextView activityView;
		TextView addressView;
		TextView distanceView;
		ImageView collectionIcon;
		RatingBar ratingBar;
	}
}
