/*
 * Handles a tap in the time-filter popup. It marks the tapped row as the only selection, turns the
 * row index into the shared time filter, refreshes the list on the visible pager page and closes
 * the popup.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final RefreshListActivity activity;

    OptionItemClickListener(RefreshListActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
        ((RefreshListActivity.OptionsAdapter) parent.getAdapter()).selectOption(position);
			activity.timeFilter = position + "";
			// options after the second one map to filter values shifted by one
			if (position > 1) activity.timeFilter = position + 1 + "";
			// Only the visible list reloads now; the other list picks up the new filter the next
			// time its pull listener loads it.
			if (activity.currentPage == 0) {
				activity.orderList.refresh();
			} else if (activity.currentPage == 1) {
				activity.recordList.refresh();
			}
			activity.hideOptions();
    }

}
