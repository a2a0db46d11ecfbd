package com.quavalia.bydfans.dixun.adapter;

import android.view.MotionEvent;
import android.view.View;

class ContactTouchListener implements View.OnTouchListener {
    final AddContactAdapter adapter;

    public ContactTouchListener(AddContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Down and move lock the loader. Up resumes loading unless a scroll is still running.
     * Returning false lets the list handle the event as usual.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                adapter.touching = true;
                adapter.imageLoader.stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.touching = false;
                if (!adapter.scrolling) {
                    adapter.loadVisibleImages();
                }
                break;
        }
        return false;
    }
}
