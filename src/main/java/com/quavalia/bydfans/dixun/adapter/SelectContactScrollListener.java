/*
 * Stops SelectContactAdapter's image loader while the list is dragged or flung. On reaching idle
 * it clears the scrolling flag and reloads the visible portraits unless a finger is still down.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.widget.AbsListView;

class SelectContactScrollListener implements AbsListView.OnScrollListener {
    final SelectContactAdapter adapter;

    SelectContactScrollListener(SelectContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        // States other than these three are ignored.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                // With a finger still on the list, SelectContactTouchListener resumes loading when
                // it lifts.
                if (false == adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
            case SCROLL_STATE_FLING:
                adapter.scrolling = true;
                // 暂停加载
                adapter.imageLoader.stop();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                // 暂停加载
                adapter.imageLoader.stop();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }
}
