/*
 * Looks up the forum bean at the clicked group and child position in the sidebar forum adapter and
 * hands it to the activity to open.
 */
package com.quavalia.bydfans.dicar.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavalia.bydfans.mine.bean.BbsForumBean;

/**
 * Opens the selected BBS forum from the expandable sidebar menu.
 */
class MenuChildClickListener implements ExpandableListView.OnChildClickListener {

    final DiCarSlidingMenuActivity activity;

    MenuChildClickListener(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        BbsForumBean forum = (BbsForumBean) activity.forumAdapter.getChild(
                groupPosition, childPosition);
        activity.openForum(forum);
        // Returning false leaves the click unconsumed, so the expandable list's default
        // child-click handling still runs after the forum opens.
        return false;
    }
}
