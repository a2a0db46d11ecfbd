/*
 * Maps pull gestures on the post list to page loads in MineForumInvitationActivity.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class InvitationRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineForumInvitationActivity activity;

    InvitationRefreshListener(MineForumInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh() {
        // Pulling down always goes back to page 1.
        activity.loadPage(1, true);
    }

    @Override
    public void onPullToUpRefresh() {
        // Pulling up loads the next page only after a load has set pageInfo. Because refresh is
        // true, that page replaces the rows rather than being appended.
        if (activity.pageInfo != null) {
            activity.loadPage(activity.currentPage + 1, true);
        }
    }
}
