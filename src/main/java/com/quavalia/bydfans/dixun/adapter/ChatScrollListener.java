/*
 * Tracks whether the chat list is scrolling and stops the adapter's image loader while it moves.
 * It shares the scrolling flag with the adapter, while ChatTouchListener holds the touching flag.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatListAdapter adapter;

    ChatScrollListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle resumes loading only if no finger is down; otherwise ChatTouchListener resumes
            // it on release.
            case SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                if (!adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
            // Drag and fling are handled alike: both mark the list as scrolling and stop the
            // loader.
            case SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                adapter.imageLoader.stop();
                break;
            case SCROLL_STATE_FLING:
                adapter.scrolling = true;
                adapter.imageLoader.stop();
                break;
        }
    }
}
