/*
 * Pauses the adapter's thumbnail loader while the grid is dragged or flung, and loads the visible
 * cells again once scrolling stops. It shares the scrolling flag with AsyncPhotoTouchListener,
 * which keeps the touching flag.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.widget.AbsListView;

class AsyncPhotoScrollListener implements AbsListView.OnScrollListener {
    final AsyncPhotoSelectAdapter adapter;

    AsyncPhotoScrollListener(AsyncPhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                // If a finger is still down, loading waits for the touch listener's ACTION_UP,
                // which checks scrolling in turn.
                if (!adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                // A fling and a touch scroll are handled the same way: mark scrolling and pause.
                adapter.imageLoader.pause();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                adapter.imageLoader.pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
