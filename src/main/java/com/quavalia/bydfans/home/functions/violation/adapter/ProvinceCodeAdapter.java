/*
 * Shows code strings as a grid of buttons: getView inflates item_gridview_provincecode, labels the
 * button with the code at that position and attaches a GridItemClickListener. That listener
 * reports the clicked view and its position to the OnCodeClickListener given to the constructor.
 * Buttons are cached in a CodeViewHolder on the row tag.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quavalia.bydfans.R;

import java.util.ArrayList;

public class ProvinceCodeAdapter extends BaseAdapter {
	
	private class CodeViewHolder{
		private Button button;
	}
	
	private final Context context;
	
	/**
	 * The constructor replaces this empty list with its argument, which must be non-null because
	 * getCount calls size on it.
	 */
	private ArrayList<String> codes  = new ArrayList<String>();
	
	final	OnCodeClickListener listener;
	
	
	public ProvinceCodeAdapter(Context context, ArrayList<String> codes,OnCodeClickListener listener) {
		super();
		this.context = context;
		this.codes = codes;
		this.listener=listener;
	}

	
	public interface OnCodeClickListener {
		void onItemClick(View v, int position);
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CodeViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_provincecode, null);
			viewHolder = new CodeViewHolder();
			viewHolder.button= (Button) convertView.findViewById(R.id.btn_item_gride_code);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CodeViewHolder) convertView.getTag();
		}
		String code = codes.get(position);
		viewHolder.button.setText(code);
		// A fresh listener is set on each bind; a recycled button would otherwise report the
		// position of the row it showed before.
		viewHolder.button.setOnClickListener(new GridItemClickListener(this, position));
		return convertView;
	}

	
}
