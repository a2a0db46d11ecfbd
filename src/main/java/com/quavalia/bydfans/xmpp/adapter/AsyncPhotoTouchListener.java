/*
 * While a finger is down or moving, marks the grid as touched and pauses thumbnail loading. On
 * lift or cancel it loads the visible cells, unless a scroll is still running.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.MotionEvent;
import android.view.View;

class AsyncPhotoTouchListener implements View.OnTouchListener {
    final AsyncPhotoSelectAdapter adapter;

    AsyncPhotoTouchListener(AsyncPhotoSelectAdapter adapter) {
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
        // Returning false leaves the event to the GridView, so its scrolling and clicks still
        // work.
        return false;
    }
}
