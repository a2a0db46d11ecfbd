/*
 * Pauses GIF playback through the static GifView.setPause while the chat record list scrolls, and
 * resumes it when the list comes to rest.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.util.Log;
import android.widget.AbsListView;

import com.quavalia.bydfans.xmpp.view.GifView;

class GifScrollListener implements AbsListView.OnScrollListener {
    final ChatRecordActivity activity;

    GifScrollListener(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("onScrollStateChanged", "scrollState=" + scrollState);
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                GifView.setPause(false);
                break;
            // A fling already at the bottom keeps GIFs playing. Otherwise the case falls through
            // to default, so touch scrolling and other flings pause them.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (activity.listView.isAtBottom()) {
                    GifView.setPause(false);
                    break;
                }
            default:
                GifView.setPause(true);
                break;
        }

    }

}
