/*
 * Shows city names in a list: setCities hands over the CityBean list and getView fills an
 * item_stores_city row with each bean's name. The province label and arrow in that row are hidden
 * on every bind. Views found once are cached in a CityViewHolder kept as the row's tag.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.CityBean;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until setCities runs; the list is kept by reference, so later changes show only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CityBean> cities;


	private class CityViewHolder {
		TextView provinceText;
		TextView cityText;
		ImageView arrowImage;
	}

	public CityAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView never indexes it before setCities.
		return cities == null ? 0 : cities.size();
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
		CityViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stores_city, null);
			viewHolder.provinceText = (TextView) convertView.findViewById(R.id.txt_province);
			viewHolder.cityText = (TextView) convertView.findViewById(R.id.txt_city);
			viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.img_right_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		if (cities.get(position) != null) {
			viewHolder.cityText.setText(cities.get(position).getName());
		}
		// Visibility is set on every bind, not only at inflation, so a recycled row stays
		// city-only.
		viewHolder.cityText.setVisibility(View.VISIBLE);
		viewHolder.provinceText.setVisibility(View.GONE);
		viewHolder.arrowImage.setVisibility(View.GONE);
		return convertView;
	}

	public void setCities(ArrayList<CityBean> cities) {
		this.cities = cities;
	}

}
