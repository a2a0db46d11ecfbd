/*
 * Handles the delete button of a forwarded knowledge item. A click turns the item's mid and
 * classid into strings and passes them to KnowledgeForwardAdapter.deleteForward, which runs the
 * removal request.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.mine.bean.KnowledgeDetailBean;

class ForwardDeleteClickListener implements View.OnClickListener {
	final KnowledgeForwardAdapter adapter;
	final KnowledgeDetailBean item;

	ForwardDeleteClickListener(KnowledgeForwardAdapter adapter, KnowledgeDetailBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String id = item.getMid() + "";
		String path = item.getClassid() + "";
		adapter.deleteForward(id, path);
	}
}
