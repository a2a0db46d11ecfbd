package com.quavalia.bydfans.dixun.adapter;

import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {
    final AddContactAdapter adapter;

    public ContactScrollListener(AddContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 0, 1 and 2 are the AbsListView idle, touch-scroll and fling states. Any scrolling locks the
     * loader. Idle resumes loading only when no finger is down, since the touch listener resumes
     * it on release.
     */
    public void onScrollStateChanged(AbsListView listView, int state) {
        switch (state) {
            case 0:
                adapter.scrolling = false;
                if (!adapter.touching) {
                    adapter.loadVisibleImages();
                }
                break;
            case 1:
                adapter.scrolling = true;
                adapter.imageLoader.stop();
                break;
            case 2:
                adapter.scrolling = true;
                adapter.imageLoader.stop();
                break;
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
