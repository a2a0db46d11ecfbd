/*
 * Pauses portrait loading in SelectContactAdapter while a finger is down or moving, and resumes it
 * on lift or cancel only if no scroll or fling is still running.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.view.MotionEvent;
import android.view.View;

class SelectContactTouchListener implements View.OnTouchListener {
    final SelectContactAdapter adapter;

    SelectContactTouchListener(SelectContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                adapter.touching = true;
                adapter.imageLoader.stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.touching = false;
                // If the list is still flinging, the idle scroll state resumes loading instead.
                if (false == adapter.scrolling) {
                    adapter.loadVisibleImages();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                adapter.touching = true;
                // 暂停加载
                adapter.imageLoader.stop();
                break;
        }
        // Returning false lets the ListView keep handling the touch.
        return false;
    }
}
