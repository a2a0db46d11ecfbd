/*
 * Lists referee choices, each a SettingsBean whose title and content fill the name and phone texts
 * and whose hidden flag drives the check view's enabled state. Each bind attaches a
 * RefereeClickListener. On a tap, that listener clears the flag on every entry, sets it on the
 * tapped one and records that index in selectedPosition, so exactly one entry is marked
 * afterwards.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.SettingsBean;

import java.util.ArrayList;

/**
 * 推荐人Adapter
 */
public class RefereeAdapter extends BaseAdapter {

	ArrayList<SettingsBean> referees;
	private Context context;

	public RefereeAdapter(ArrayList<SettingsBean> referees,Context context) {
		this.referees = referees;
		this.context = context;
	}

	@Override
	public int getCount() {
		return referees.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefereeHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_function_winwin_choose_referee_item, null);
			holder = new RefereeHolder();
			holder.checkBox = convertView.findViewById(R.id.ck_choose_referee);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_choose_referee_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.txt_choose_referee_phone);
			convertView.setTag(holder);
		} else {
			holder = (RefereeHolder) convertView.getTag();
		}
		
		SettingsBean bean = referees.get(position);
		// hidden true marks the chosen entry by enabling its check view; false leaves it disabled.
		holder.checkBox.setEnabled(bean.hidden);
		holder.nameText.setText(bean.getTitle());
		holder.phoneText.setText(bean.getContent());
		// A fresh listener is set on every bind so a recycled row reports its current position and
		// holder.
		convertView.setOnClickListener(new RefereeClickListener(this, holder,position));
		return convertView;
	}

	class RefereeHolder {
		View checkBox;
		TextView nameText, phoneText;

		private RefereeHolder() {}
	}

	/**
	 * -1 until the first tap, then the index of the tapped entry; RefereeClickListener writes it
	 * directly.
	 */
	public int selectedPosition = -1;

}
