/*
 * Handles taps on car groups in the showrooms expandable list and stores the position of the
 * single open group in the activity's selectedIndex, where -1 means none is open.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ShowRoomsGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final ShowRoomsActivity activity;

    ShowRoomsGroupClickListener(ShowRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // keep at most one group expanded at a time
        if (activity.selectedIndex == -1) {
            parent.expandGroup(groupPosition);
            activity.selectedIndex = groupPosition;
        } else if (activity.selectedIndex == groupPosition) {
            // Tapping the open group again closes it and resets the index to -1.
            parent.collapseGroup(activity.selectedIndex);
            activity.selectedIndex = -1;
        } else {
            // Tapping another group, e.g. 2 while 0 is open, closes 0, opens 2 and stores 2.
            parent.collapseGroup(activity.selectedIndex);
            parent.expandGroup(groupPosition);
            activity.selectedIndex = groupPosition;
        }
        // Returning true marks the click as handled, so the list does not also toggle the group on
        // its own.
        return true;
    }
}
