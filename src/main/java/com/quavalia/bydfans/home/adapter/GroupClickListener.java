/*
 * Coordinates group clicks across the nested expandable lists of KnowledgeGroupAdapter, using that
 * adapter's expandedList and expandedGroupIndex to remember the group opened by the last click. A
 * click with nothing recorded opens the group, and a second click on the same group closes it. A
 * click on another group, in the same or a different list, closes the recorded group first and
 * records the new one.
 */
package com.quavalia.bydfans.home.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import com.quavalia.bydfans.home.view.CustomExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final KnowledgeGroupAdapter parent;

    GroupClickListener(KnowledgeGroupAdapter parent) {
        this.parent = parent;
    }
    @Override
    public boolean onGroupClick(ExpandableListView clickedList, View v, int groupPosition,
                                long id) {
        if ((parent.expandedList == null) && (parent.expandedGroupIndex == -1)) {
            parent.expandedList = (CustomExpandableListView) clickedList;
            parent.expandedGroupIndex = groupPosition;
            clickedList.expandGroup(groupPosition);
        } else if ((parent.expandedList != null) && (parent.expandedGroupIndex != -1)) {
            if (parent.expandedList == (CustomExpandableListView) clickedList) {
                if (parent.expandedGroupIndex == groupPosition) {
                    clickedList.collapseGroup(groupPosition);
                    parent.expandedList = null;
                    parent.expandedGroupIndex = -1;
                } else {
                    clickedList.collapseGroup(parent.expandedGroupIndex);
                    parent.expandedGroupIndex = groupPosition;
                    clickedList.expandGroup(groupPosition);
                }
            } else {
                parent.expandedList.collapseGroup(parent.expandedGroupIndex);
                clickedList.expandGroup(groupPosition);
                parent.expandedList = (CustomExpandableListView) clickedList;
                parent.expandedGroupIndex = groupPosition;
            }
        }
        // Returning true consumes the click, so the list's own toggle does not run on top of the
        // calls above; when exactly one of the two fields is unset, nothing changes.
        return true;
    }
}
