package com.quavalia.bydfans.dixun.adapter;

import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {
    final AddContactAdapter adapter;

    public ContactScrollListener(AddContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Any scrolling locks the loader. Idle resumes loading only when no finger is down, since the
     * touch listener resumes it on release.
     */
    public void onScrollStateChanged(AbsListView listView, int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                if (!adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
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

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
