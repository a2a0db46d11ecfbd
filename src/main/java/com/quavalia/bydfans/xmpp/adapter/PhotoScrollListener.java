/*
 * Pauses PhotoSelectAdapter's thumbnail loader during dragging and flinging, and calls
 * loadVisibleImages when the grid settles. It shares the scrolling flag with PhotoTouchListener,
 * which owns touching.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.widget.AbsListView;

class PhotoScrollListener implements AbsListView.OnScrollListener {
    final PhotoSelectAdapter adapter;

    PhotoScrollListener(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                // While a finger is still down, the reload is left to the touch listener's
                // ACTION_UP.
                if (!adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                // A fling and a touch scroll both mark scrolling and pause.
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
