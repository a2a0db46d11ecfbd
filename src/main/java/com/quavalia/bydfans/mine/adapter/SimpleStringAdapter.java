/*
 * Shows one string per row in txt_mine_serve_sm. The caller chooses the row layout, which must
 * contain a view with that id.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;

import java.util.List;

public class SimpleStringAdapter extends ItemAdapter<String> {

	public SimpleStringAdapter(Context context, List<String> items, int layoutResourceId) {
		super(context, items, layoutResourceId);
	}

	@Override
	public void bindView(ViewHolder helper, String item) {
		helper.setText(R.id.txt_mine_serve_sm, item);
	}
}
