/*
 * Stops image loading while a finger is on the chat list, and resumes it on release unless the
 * list is still scrolling.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    final ChatListAdapter adapter;

    ChatTouchListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                adapter.touching = true;
                adapter.imageLoader.stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.touching = false;
                // If the list is still flinging, ChatScrollListener resumes loading when it
                // reaches idle instead.
                if (!adapter.scrolling) {
                    adapter.loadVisibleImages();
                }
                break;
        }
        // Returning false leaves the event to the ListView, so scrolling and clicks still work.
        return false;
    }
}
