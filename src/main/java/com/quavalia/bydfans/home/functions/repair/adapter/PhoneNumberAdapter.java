/*
 * List adapter for phone number strings. It passes the data and the item_order_phone_listview
 * layout to the ItemAdapter base, and bindView writes each string into txt_phone_number.
 */
package com.quavalia.bydfans.home.functions.repair.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;

import java.util.List;

public class PhoneNumberAdapter extends ItemAdapter<String> {

	public PhoneNumberAdapter(Context context, List<String> datas) {
		super(context, datas, R.layout.item_order_phone_listview);
	}

	@Override
	public void bindView(ViewHolder holder, String data) {
		holder.setText(R.id.txt_phone_number, data);
}
	
}
