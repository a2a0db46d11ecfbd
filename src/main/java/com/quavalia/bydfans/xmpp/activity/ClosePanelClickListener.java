/*
 * Closes the group chat's input panel by hiding the soft keyboard; nothing else in the activity
 * changes on this click.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class ClosePanelClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    ClosePanelClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.toggleSoftInput(false, activity);
    }
}
