/*
 * Handles clicks on the riders certification screen's title button. With statusCode "1", the first
 * click sets pendingFlag, makes the form editable and swaps the right text for the right image.
 * Later clicks, and every click under another status, hide the keyboard and show the tip popup
 * centered on the content layout.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.Gravity;
import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class RidersClickListener implements View.OnClickListener {

	final MineCTRidersActivity activity;

	RidersClickListener(MineCTRidersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(this.activity.statusCode)) {
			if (this.activity.pendingFlag) {
				ViewUtils.toggleSoftInput(false, this.activity);
				this.activity.tipView.showAtLocation(
						this.activity.contentLayout, Gravity.CENTER, 0, 0);
				return;
			}
			this.activity.pendingFlag = true;
			this.activity.setEditable();
			this.activity.titleView.getTxt_right().setVisibility(View.GONE);
			this.activity.titleView.getTxt_right_img().setVisibility(
					View.VISIBLE);
			return;
		}
		ViewUtils.toggleSoftInput(false, this.activity);
		this.activity.tipView.showAtLocation(this.activity.contentLayout,
				Gravity.CENTER, 0, 0);
	}
}
