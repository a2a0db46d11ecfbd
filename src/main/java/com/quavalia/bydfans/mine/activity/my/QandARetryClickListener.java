/*
 * When the retry view is tapped, hides the retry text and refreshes the Q&A list.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.View;

class QandARetryClickListener implements View.OnClickListener {
	final MineQandAListActivity activity;

	QandARetryClickListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryText.setVisibility(View.GONE);
		activity.listView.refresh();
	}
}
