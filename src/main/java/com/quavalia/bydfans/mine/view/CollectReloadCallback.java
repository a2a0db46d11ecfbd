/*
 * Callback given to the adapter that CollectView creates in initData; onDone asks the favourites
 * list to refresh itself.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class CollectReloadCallback implements VoidCallback {
	final CollectView collectView;

	CollectReloadCallback(CollectView collectView) {
		this.collectView = collectView;
	}

	@Override
	public void onDone() {
		collectView.listView.refresh();

	}
}
