/*
 * On a tab change in MineQandAListActivity, records the tab, resets to page 1 with an empty list
 * and lastCount -1, sets the filter for the mode and refreshes the list. The first tab sets "1";
 * the second sets "0" for the praise filters and "2" for answerFilter. Mode 3 changes no filter.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class QandACheckListener implements RadioGroup.OnCheckedChangeListener {
	final MineQandAListActivity activity;

	QandACheckListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.checkedId = checkedId;
		activity.pageIndex = 1;
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.lastCount = -1;
		if (activity.checkedId == R.id.rb_qa_mine_1) {
			if (MineQandAListActivity.mode == 1) {
				if (activity.praiseMode) {
					activity.praiseFilter = "1";
				} else {
					activity.notPraiseFilter = "1";
				}
			} else if (MineQandAListActivity.mode == 2) {
				activity.answerFilter = "1";
			}
		} else if (activity.checkedId == R.id.rb_qa_mine_2) {
			if (MineQandAListActivity.mode == 1) {
				if (activity.praiseMode) {
					activity.praiseFilter = "0";
				} else {
					activity.notPraiseFilter = "0";
				}
			} else if (MineQandAListActivity.mode == 2) {
				activity.answerFilter = "2";
			}
		}
		activity.listView.refresh();
	}
}
