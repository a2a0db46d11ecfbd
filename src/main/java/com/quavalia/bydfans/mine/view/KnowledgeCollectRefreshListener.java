/*
 * Maps pull gestures on the favourites list to CollectView.loadData. Pulling down reloads page 1
 * and replaces the items; pulling up appends page + 1, so with page 2 loaded it asks for page 3.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class KnowledgeCollectRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final CollectView collectView;

	KnowledgeCollectRefreshListener(CollectView collectView) {
		this.collectView = collectView;
	}

	@Override
	public void onPullToDownRefresh() {
		collectView.loadData(1, true, true);
	}

	@Override
	public void onPullToUpRefresh() {
		collectView.loadData(collectView.page + 1, false, true);
	}
}
