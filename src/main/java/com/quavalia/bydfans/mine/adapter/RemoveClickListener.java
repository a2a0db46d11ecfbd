/*
 * On click, reads the forum id at the position captured at bind time from
 * CollectVersionAdapter.versions and asks the adapter to uncollect it.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

	final CollectVersionAdapter adapter;

	final int position;

	RemoveClickListener(CollectVersionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter
				.uncollect(adapter.versions.get(this.position).getFid());
	}
}
