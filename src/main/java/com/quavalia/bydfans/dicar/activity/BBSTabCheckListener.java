/*
 * Resets the BBS list activity's paging state whenever a tab is checked. It then sets the filter
 * and order codes for that tab and refreshes the list view, so the list reloads from page one.
 */
package com.quavalia.bydfans.dicar.activity;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

/**
 * Reloads the BBS list when the selected tab changes.
 */
class BBSTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final BBSListActivity activity;

    BBSTabCheckListener(BBSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.checkedId = checkedId;
        activity.pageIndex = 1;
        activity.forumList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.lastCount = -1;
        // A checked id that matches none of the three tabs still resets paging and clears the
        // list, but triggers no refresh.
        if (checkedId == R.id.bbs_radio_news) {
            activity.filterType = "1";
            activity.orderType = "1";
            activity.listView.refresh();
        } else if (checkedId == R.id.bbs_radio_digest) {
            activity.filterType = "2";
            activity.orderType = "1";
            activity.listView.refresh();
        } else if (checkedId == R.id.bbs_radio_post_all) {
            activity.filterType = "1";
            activity.orderType = "2";
            activity.listView.refresh();
        }
    }
}
