/*
 * Empty click handler that CompleteServeAdapter sets on each row root, so tapping a row does
 * nothing.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final CompleteServeAdapter adapter;

	EmptyClickListener(CompleteServeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
