/*
 * Posted task that shows the group chat's more-actions grid, then has the activity refresh the
 * grid's contents.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class ShowMenuRunnable implements Runnable {
    final GroupChatActivity.ButtonClickListener owner;

    ShowMenuRunnable(GroupChatActivity.ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.moreGrid.setVisibility(View.VISIBLE);
        owner.activity.refreshMoreGrid();
    }
}
