/*
 * Click handler for a row's red point that opens that row's SlideView delete button after closing
 * the one previously open.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

class SlideViewClickListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final View view;

	SlideViewClickListener(BankCardAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		adapter.openSlideItem(view);
	}
}
