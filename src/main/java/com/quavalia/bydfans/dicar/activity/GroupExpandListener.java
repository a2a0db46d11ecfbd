/*
 * Makes the forum menu's expandable list behave like an accordion, so opening one group closes all
 * the others.
 */
package com.quavalia.bydfans.dicar.activity;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    
    final DiCarSlidingMenuActivity activity;
    
    GroupExpandListener(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGroupExpand(int groupPosition) {
        // Keep only the expanded group open
        for (int i = 0; i < activity.sections.size(); i++) {
            // The loop is bounded by the sections list size; with three sections and group 1
            // opening, groups 0 and 2 collapse.
            if (groupPosition != i) {
                activity.forumList.collapseGroup(i);
            }
        }
    }
}
