/*
 * A touch on the view hides the soft keyboard and collapses the face panel and the more grid when
 * they are showing.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.KeyboardUtil;
import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener
    implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        KeyboardUtil.toggleSoftInput(false, activity);
        if (activity.faceView.isShown())
        {
            activity.faceView.setVisibility(View.GONE);
        }
        if (activity.moreGrid.isShown())
        {
            activity.moreGrid.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
