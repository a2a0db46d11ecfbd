/*
 * A click listener that ignores every click and only keeps a reference to its adapter.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

/**
 * No-operation click listener placeholder.
 *
 */
class NoOpClickListener implements View.OnClickListener {

	final ChatAdapter owner;

	NoOpClickListener(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// No operation
	}
}
