/*
 * Runs a text search when Enter is pressed in the search box.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.KeyEvent;
import android.view.View;

class DiCarQASearchKeyListener implements View.OnKeyListener {
	final DiCarQASearchActivity activity;

	DiCarQASearchKeyListener(DiCarQASearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		// Enter is consumed on both down and up, so the field gets neither event. The search runs
		// only on ACTION_DOWN, so it fires once per press.
		if (i == KeyEvent.KEYCODE_ENTER) {
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				activity.searchByText();
			}
			return true;
		}
		return false;
	}
}
