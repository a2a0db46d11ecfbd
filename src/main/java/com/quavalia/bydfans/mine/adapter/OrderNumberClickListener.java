package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;

class OrderNumberClickListener implements View.OnClickListener {
	final CollectAdapter activity;
	final HomeNewsBean order;

	OrderNumberClickListener(CollectAdapter collectAdapter,
			HomeNewsBean model) {
		this.activity = collectAdapter;
		this.order = model;
	}

	@Override
	public void onClick(View v) {
		// The position is passed as a decimal string, so 12 becomes "12".
		activity.uncollect("" + order.getPosition());
	}
}
