/*
 * Callback given to each adapter that KnowledgeCollectLoadTask builds; when the adapter calls
 * onDone, it asks the owning favourites list to refresh.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class CollectLoadReloadCallback implements VoidCallback {
	final KnowledgeCollectLoadTask loadTask;

	CollectLoadReloadCallback(KnowledgeCollectLoadTask collectLoadTask) {
		loadTask = collectLoadTask;
	}

	@Override
	public void onDone() {
		loadTask.collectView.listView.refresh();
	}
}
