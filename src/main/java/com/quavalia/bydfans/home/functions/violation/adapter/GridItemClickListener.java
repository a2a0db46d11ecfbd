/*
 * Passes a grid button click to the adapter's OnCodeClickListener with the position captured when
 * that row was bound.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

	final ProvinceCodeAdapter	adapter;
	final int position;
	
	GridItemClickListener(ProvinceCodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, position);
	}
	
}
