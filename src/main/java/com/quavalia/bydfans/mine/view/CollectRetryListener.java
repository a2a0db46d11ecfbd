/*
 * Click handler for CollectView's retry view: it hides the retry view first, then asks the
 * favourites list to refresh so loading starts again.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class CollectRetryListener implements View.OnClickListener {
	final CollectView collectView;

	CollectRetryListener(CollectView collectView) {
		this.collectView = collectView;
	}

	@Override
	public void onClick(View v) {
		collectView.retryView.setVisibility(View.GONE);
		collectView.listView.refresh();
	}
}
