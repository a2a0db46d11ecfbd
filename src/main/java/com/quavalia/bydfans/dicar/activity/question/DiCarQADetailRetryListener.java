/*
 * On click, hides the soft keyboard, then asks the detail activity to refresh its bottom bar and
 * its answer button, in that order.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class DiCarQADetailRetryListener implements View.OnClickListener {
	final DiCarQADetailActivity activity;

	DiCarQADetailRetryListener(DiCarQADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.toggleSoftInput(false, activity);
		activity.updateBottomBar();
		activity.updateAnswerButton();
	}
}
