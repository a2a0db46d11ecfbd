/*
 * Handles clicks on a foot view item. Only items at position 2 or higher call the page
 * controller's showAtBottom with the clicked view; positions 0 and 1 do nothing.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class FootViewClickListener implements View.OnClickListener {
	final FootView footView;
	final int position;

	FootViewClickListener(FootView footView, int position) {
		this.footView = footView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position > 1)
			footView.pageController.showAtBottom(v);
	}
}
