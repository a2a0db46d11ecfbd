/*
 * Check-box click handler that asks the adapter to bind the card at the position captured when the
 * row was bound, passing the row's check box along.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

class ChooseBankClickListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final int position;
	final BankCardAdapter.ViewHolder holder;

	ChooseBankClickListener(BankCardAdapter adapter, int position, BankCardAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.bindCard(adapter.cards.get(position), holder.checkBox, position);
	}

}
