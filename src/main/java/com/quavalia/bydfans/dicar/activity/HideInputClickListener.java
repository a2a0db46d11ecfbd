/*
 * Click listener that hands every click on its view to NewsSendReplyActivity.resetInputState,
 * whichever view was clicked.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class HideInputClickListener implements android.view.View.OnClickListener {
	HideInputClickListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onClick(View view) {
		activity.resetInputState();
	}

	private final NewsSendReplyActivity activity;
}
