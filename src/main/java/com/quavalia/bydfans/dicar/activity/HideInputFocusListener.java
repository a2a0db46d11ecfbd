/*
 * Calls NewsSendReplyActivity.resetInputState on every focus change, whether the view gains or
 * loses focus.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class HideInputFocusListener implements View.OnFocusChangeListener {

	HideInputFocusListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onFocusChange(View view, boolean isFocus) {
		activity.resetInputState();
	}

	private final NewsSendReplyActivity activity;
}
