/*
 * Footer click listener for the Q&A list whose onClick does nothing, so footer taps have no
 * effect.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.View;

class QandAFooterClickListener implements View.OnClickListener {
	final MineQandAListActivity activity;

	QandAFooterClickListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
