/*
 * Click handler for a row's edit-mode background that closes whichever delete slide the adapter
 * has open.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

class SlideCloseListener implements View.OnClickListener {
	final BankCardAdapter adapter;

	SlideCloseListener(BankCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.closeOpenSlide();
	}
}
