/*
 * Posted task that makes the group chat's face panel visible, reaching the activity through the
 * button listener that owns it.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class ShowEditorRunnable implements Runnable {
    final GroupChatActivity.ButtonClickListener owner;

    ShowEditorRunnable(GroupChatActivity.ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.faceView.setVisibility(View.VISIBLE);
    }
}
