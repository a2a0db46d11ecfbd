/*
 * Listener that KnowledgeView sets on its KnowledgeForwardAdapter; when onDone is called, it asks
 * the knowledge list to refresh.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class KnowledgeReloadCallback implements VoidCallback{
	final KnowledgeView knowledgeView;
	
	KnowledgeReloadCallback(KnowledgeView view){
		knowledgeView = view;
	}

	@Override
	public void onDone() {
		knowledgeView.listView.refresh();
		
	}

}
