/*
 * Closes the face panel and the more grid in the group chat when one scroll change moves the top
 * offset down by more than 150 dp.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

class ListScrollListener implements PullToRefreshListView.ScrollChangedListener {
    final GroupChatActivity activity;

    ListScrollListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: t falling from 800 to 300 gives 500 px, above the 450 px that 150 dp yields at
        // density 3.
        if (oldt - t > ViewUtils.dp2px(activity, 150.0F)) {
            if (activity.faceView.isShown()) {
                activity.faceView.setVisibility(View.GONE);
            }
            if (activity.moreGrid.isShown()) {
                activity.moreGrid.setVisibility(View.GONE);
            }
        }
    }
}
