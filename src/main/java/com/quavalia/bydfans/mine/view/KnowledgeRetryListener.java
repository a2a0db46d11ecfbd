/*
 * Click handler for KnowledgeView's retry view: it hides the retry view, then asks the knowledge
 * list to refresh so that loading starts over.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class KnowledgeRetryListener implements View.OnClickListener {
	final KnowledgeView knowledgeView;

	KnowledgeRetryListener(KnowledgeView knowledgeView) {
		this.knowledgeView = knowledgeView;
	}

	@Override
	public void onClick(View v) {
		knowledgeView.retryView.setVisibility(View.GONE);
		knowledgeView.listView.refresh();
	}

}
