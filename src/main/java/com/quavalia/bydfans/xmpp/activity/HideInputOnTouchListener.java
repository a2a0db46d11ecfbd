/*
 * Touch handler for the group chat that hides the input mode, the face panel and the more grid on
 * every touch event.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.MotionEvent;
import android.view.View;

class HideInputOnTouchListener implements View.OnTouchListener {
    final GroupChatActivity activity;

    HideInputOnTouchListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showInputMode(false);
        if (activity.faceView.isShown()) {
            activity.faceView.setVisibility(View.GONE);
        }
        if (activity.moreGrid.isShown()) {
            activity.moreGrid.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still processes it.
        return false;
    }
}
