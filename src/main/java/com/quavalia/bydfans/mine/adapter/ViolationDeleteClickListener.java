package com.quavalia.bydfans.mine.adapter;

import android.view.View;

/**
 * Deletes by the fid of the item at the adapter's currentPosition.
 */
class ViolationDeleteClickListener implements View.OnClickListener {
	final ViolationListAdapter adapter;

	ViolationDeleteClickListener(ViolationListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteItem(adapter.items.get(adapter.currentPosition).getFid());
	}
}
