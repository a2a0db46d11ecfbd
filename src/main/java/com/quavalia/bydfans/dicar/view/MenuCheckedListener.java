/*
 * When a tab is checked, empties the question list and redraws it. It then stores the checked id
 * as selectedIndex, refreshes the list, and scrolls the tab strip toward that tab.
 */
package com.quavalia.bydfans.dicar.view;

import android.widget.RadioGroup;

class MenuCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final DiCarQuestionAndAnswerView view;

    MenuCheckedListener(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        view.questions.clear();
        view.adapter.notifyDataSetChanged();
        view.selectedIndex = checkedId;
        view.listView.refresh();
        int count = 0;
        // Sums the widths of the tabs before the checked one, treating ids as 1-based: checking id
        // 3 adds tabWidths[0] and tabWidths[1].
        for (int i = 0; i < checkedId - 1; i++) {
            count += view.tabWidths[i];
        }
        // post runs the scroll on a later pass of the UI thread's queue.
        view.tabScroll.post(new ScrollTask(MenuCheckedListener.this, count));
    }
}
