/*
 * Reloads the post list at the page chosen in the footer's wheel popup.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class InvitationPageSelectListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineForumInvitationActivity activity;

    InvitationPageSelectListener(MineForumInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int page) {
        // The wheel reports a 0-based index and loadPage takes 1-based pages, so index 0 loads
        // page 1.
        activity.loadPage(page + 1, true);
    }
}
