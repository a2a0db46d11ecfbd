/*
 * Click listener tied to a SearchAllActivity; its onClick takes no action on any click.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(SearchAllActivity context) {
		activity = context;
	}

	public void onClick(View arg0) {
	}

	private final SearchAllActivity activity;
}
