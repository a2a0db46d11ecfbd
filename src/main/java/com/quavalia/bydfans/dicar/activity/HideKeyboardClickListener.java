/*
 * Resets the input state of NewsSendReplyActivity through resetInputState whenever the watched
 * view is clicked.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
	HideKeyboardClickListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onClick(View view) {
		activity.resetInputState();
	}

	private final NewsSendReplyActivity activity;
}
