package com.quavalia.bydfans.xmpp.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks PhotoSelectAdapter as touched and pauses its loader on press or move. On lift or cancel it
 * clears the flag and loads the visible cells, unless scrolling continues.
 */
class PhotoTouchListener implements View.OnTouchListener {
    final PhotoSelectAdapter adapter;

    PhotoTouchListener(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                adapter.touching = true;
                adapter.imageLoader.pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.touching = false;
                if (!adapter.scrolling) {
                    adapter.loadVisibleImages();
                }
                break;
        }
        // false lets the GridView handle the same event normally.
        return false;
    }
}
