/*
 * Shows the finish screen's tip popup centered on the view_content view on each click. The anchor
 * view is looked up on every click.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.Gravity;
import android.view.View;

import com.quavalia.bydfans.R;

class FinishPopupListener implements View.OnClickListener {
	final MineCTFinishActivity activity;

	FinishPopupListener(MineCTFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.tipView.showAtLocation(
				(View) this.activity.findViewById(R.id.view_content), Gravity.CENTER,
				0, 0);
	}
}
