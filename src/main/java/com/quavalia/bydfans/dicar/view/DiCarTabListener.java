/*
 * Resets the list to the checked tab, then posts a scroll of the tab strip to the summed width of
 * the tabs before it.
 */
package com.quavalia.bydfans.dicar.view;

import android.widget.RadioGroup;

class DiCarTabListener implements RadioGroup.OnCheckedChangeListener {
    final DiCarActivityView tabView;

    DiCarTabListener(DiCarActivityView paramDiCarActivityView) {
        this.tabView = paramDiCarActivityView;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        int width = 0;
        this.tabView.items.clear();
        this.tabView.adapter.notifyDataSetChanged();
        this.tabView.selectedIndex = checkId;
        this.tabView.refreshList.refresh();
        int i = 0;
        // checkId doubles as the tab index, e.g. widths {120, 90, 100} with checkId 2 give 210.
        while (i < checkId) {
            width += this.tabView.tabWidths[i];
            i += 1;
        }
        this.tabView.scrollView.post(new ScrollToRunnable(this, width));
    }
}
