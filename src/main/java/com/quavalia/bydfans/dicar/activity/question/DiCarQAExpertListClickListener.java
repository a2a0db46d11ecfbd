/*
 * Click listener for the expert list screen whose onClick does nothing, so attaching it changes
 * nothing on a tap.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class DiCarQAExpertListClickListener implements View.OnClickListener {
	final DiCarQAExpertListActivity activity;

	DiCarQAExpertListClickListener(DiCarQAExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
