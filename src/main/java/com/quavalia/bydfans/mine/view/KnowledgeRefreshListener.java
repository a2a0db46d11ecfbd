/*
 * Maps pull gestures on the knowledge list to KnowledgeView.loadData. Pulling down reloads page 1
 * as a replacement; pulling up asks for page + 1 as an append, e.g. page 4 asks for 5.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class KnowledgeRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final KnowledgeView knowledgeView;

	KnowledgeRefreshListener(KnowledgeView knowledgeView) {
		this.knowledgeView = knowledgeView;
	}

	@Override
	public void onPullToDownRefresh() {
		knowledgeView.loadData(1, true, true);
	}

	@Override
	public void onPullToUpRefresh() {
		knowledgeView.loadData(knowledgeView.page + 1, false, true);
	}
}
