package com.quavalia.bydfans.dixun.adapter;

import android.view.MotionEvent;
import android.view.View;

class ContactTouchListener implements View.OnTouchListener {
    final AddContactAdapter adapter;

    public ContactTouchListener(AddContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Actions 0 and 2 are down and move, which lock the loader. Action 1, up, resumes loading
     * unless a scroll is still running. Returning false lets the list handle the event as usual.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 2:
            case 0:
                adapter.touching = true;
                adapter.imageLoader.stop();
                break;
            case 1:
            case 3:
                adapter.touching = false;
                if (!adapter.scrolling) {
                    adapter.loadVisibleImages();
                }
                break;
        }
        return false;
    }
}
