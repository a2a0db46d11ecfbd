/*
 * Mirrors the first tab for types. The type tab is checked and tinted, statusIndex becomes 2, and
 * popupTypes is refilled from typeItems so the shared adapter shows them before the popup opens.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;

class QandAListSecondTabClickListener implements View.OnClickListener {
	final QandAListActivity activity;

	QandAListSecondTabClickListener(QandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.typeCheck.setChecked(true);
		activity.typeCheck.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));
		activity.statusIndex = 2;
		activity.popupTypes.clear();
		activity.popupTypes.addAll(activity.typeItems);
		activity.typeAdapter.notifyDataSetChanged();
		activity.showOptionsPopup();
	}
}
