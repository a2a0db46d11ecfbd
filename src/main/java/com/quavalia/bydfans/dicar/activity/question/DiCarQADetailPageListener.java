/*
 * Handles a page picked from the wheel popup on the Q&A detail screen. The picker index is
 * zero-based, so index 2 becomes page 3, which updates the page label and reloads answers.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class DiCarQADetailPageListener implements WheelPopupWindow.OnPageSelectedListener {
	final DiCarQADetailActivity activity;

	DiCarQADetailPageListener(DiCarQADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int selectedIndex) {
		if (activity.pageIndex > 0 && activity.pageIndex != selectedIndex + 1) {
			activity.pageIndex = selectedIndex + 1;
			activity.replyCountText.setText((selectedIndex + 1) + "/" + activity.listType + "页");
			activity.loadAnswers(3);
		}
	}
}
