/*
 * Handles clicks on the fans certification screen's title button. With code "1", the first click
 * makes the form editable and swaps the right text for the right image. Later clicks, and every
 * click under any other code, hide the keyboard and show the prompt popup centered on the content
 * view.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.Gravity;
import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class FansClickListener implements View.OnClickListener {
	final MineCTFansActivity activity;

	FansClickListener(MineCTFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(this.activity.code)) {
			// isEditing is set by the first click, so only the second and later clicks reach this
			// branch.
			if (this.activity.isEditing) {
				ViewUtils.toggleSoftInput(false, this.activity);
				this.activity.promptPopup.showAtLocation(
						this.activity.contentView, Gravity.CENTER, 0, 0);
				return;
			}
			this.activity.isEditing = true;
			this.activity.setEditable();
			this.activity.titleView.getTxt_right().setVisibility(View.GONE);
			this.activity.titleView.getTxt_right_img().setVisibility(
					View.VISIBLE);
			return;
		}
		ViewUtils.toggleSoftInput(false, this.activity);
		this.activity.promptPopup.showAtLocation(this.activity.contentView,
				Gravity.CENTER, 0, 0);
	}
}
