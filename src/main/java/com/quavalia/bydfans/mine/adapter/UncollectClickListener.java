/*
 * A click on a collected item asks its adapter to uncollect that item, named by the item's
 * position.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;

class UncollectClickListener implements View.OnClickListener {
	final CollectAdapter adapter;
	final HomeNewsBean news;

	UncollectClickListener(CollectAdapter collectAdapter,
			HomeNewsBean model) {
		this.adapter = collectAdapter;
		this.news = model;
	}

	@Override
	public void onClick(View v) {
		// The string concatenation turns the position into a String before it is passed to
		// uncollect.
		adapter.uncollect("" + news.getPosition());
	}
}
