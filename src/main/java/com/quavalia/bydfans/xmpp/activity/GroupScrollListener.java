/*
 * Scroll-state handler for the group chat list. Every state change first hides the input mode. GIF
 * playback then pauses while the list scrolls and resumes when it is idle.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.util.Log;
import android.widget.AbsListView;

import com.quavalia.bydfans.xmpp.view.GifView;

class GroupScrollListener implements AbsListView.OnScrollListener {
    final GroupChatActivity activity;

    GroupScrollListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("onScrollStateChanged", "scrollState=" + scrollState);
        // Runs for every state, idle included, so coming to rest leaves the input mode hidden.
        activity.showInputMode(false);
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                GifView.setPause(false);
                break;
            // A fling at the bottom of the list shows the input mode again and keeps GIFs playing.
            // Otherwise it falls through to default and pauses them, as touch scrolling does.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (activity.listView.isAtBottom()) {
                    activity.showInputMode(true);
                    GifView.setPause(false);
                    break;
                }
            default:
                GifView.setPause(true);
                break;
        }
    }

}
