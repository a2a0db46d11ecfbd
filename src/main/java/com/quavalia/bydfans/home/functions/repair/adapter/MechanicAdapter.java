/*
 * List adapter showing each mechanic's name and a phone line labelled 电话 from a StoreBean list
 * held by reference. getView inflates item_function_servers_adapter only when no row is offered
 * for reuse, and caches its two text views in a ViewHolder stored as the row's tag.
 */
package com.quavalia.bydfans.home.functions.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;

import java.util.ArrayList;

public class MechanicAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<StoreBean> mechanics;

	@Override
	public Object getItem(int position) {
		return getMechanicAt(position);
	}

	public MechanicAdapter(Context context, ArrayList<StoreBean> mechanics) {
		super();
		this.context = context;
		this.mechanics = mechanics;
	}

	@Override
	public int getCount() {
		return mechanics.size();
	}

	public StoreBean getMechanicAt(int position) {
		return mechanics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout parameters on the row's XML root are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_function_servers_adapter, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_serverName);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.txt_serverPhone);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set in its tag when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		StoreBean storeBean = mechanics.get(position);
		holder.nameView.setText(storeBean.getMechanicName());
		// For example, phone 12345 is shown as 电话：12345.
		holder.phoneView.setText("电话："+storeBean.getMechanicPhone());
		return convertView;
	}

	private class ViewHolder {
		private TextView nameView;
		private TextView phoneView;
	}
}
