/*
 * Opens the options popup filled with the status choices. The status tab is checked and tinted,
 * statusIndex becomes 1, and popupTypes is replaced with statusItems before the adapter is
 * refreshed and the popup shown.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;

class QandAListFirstTabClickListener implements View.OnClickListener {
	final QandAListActivity activity;

	QandAListFirstTabClickListener(QandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.statusCheck.setChecked(true);
		activity.statusCheck.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));
		activity.statusIndex = 1;
		activity.popupTypes.clear();
		activity.popupTypes.addAll(activity.statusItems);
		activity.typeAdapter.notifyDataSetChanged();
		activity.showOptionsPopup();
	}
}
