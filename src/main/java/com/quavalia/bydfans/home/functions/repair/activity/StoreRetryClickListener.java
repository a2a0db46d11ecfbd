/*
 * Retry handler for ChoiceStoreActivity that hides the retry view and restarts loading through the
 * list's refresh.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

class StoreRetryClickListener implements View.OnClickListener {
	final ChoiceStoreActivity activity;

	StoreRetryClickListener(ChoiceStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryView.setVisibility(View.GONE);
		activity.listView.refresh();
	}
}
