/*
 * Empty handler that ServeOrderAdapter sets on btn_comment for orderType 1 rows in mode 2, so taps
 * do nothing.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class EmptyOrderCommentListener implements View.OnClickListener {
	final ServeOrderAdapter adapter;

	EmptyOrderCommentListener(ServeOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
