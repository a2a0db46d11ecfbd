/*
 * Click handler for the time menu's list: setResult is called before exitMenu runs, so the caller
 * gets the row position as its RESULT_OK data.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen time option's index as "choice_menu_item" and closes the menu.
 */
class TimeOptionItemClickListener implements AdapterView.OnItemClickListener {
	final SelectTimeMenuActivity activity;

	TimeOptionItemClickListener(SelectTimeMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position is the zero-based row index; the row id is not used.
		intent.putExtra("choice_menu_item", position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.exitMenu();
	}
}
