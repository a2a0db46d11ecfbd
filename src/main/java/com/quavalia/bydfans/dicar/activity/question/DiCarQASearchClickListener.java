/*
 * Click listener for the search screen with an empty onClick, so it ignores every tap.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class DiCarQASearchClickListener implements View.OnClickListener {
	final DiCarQASearchActivity activity;

	DiCarQASearchClickListener(DiCarQASearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
