package com.quavalia.bydfans.mine.adapter;

import android.view.View;

/**
 * Deletes by the fid of the item of its row, whose position becomes the adapter's currentPosition.
 */
class ViolationDeleteClickListener implements View.OnClickListener {
	final ViolationListAdapter adapter;
	final int position;

	ViolationDeleteClickListener(ViolationListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.currentPosition = position;
		adapter.deleteItem(adapter.items.get(position).getFid());
	}
}
