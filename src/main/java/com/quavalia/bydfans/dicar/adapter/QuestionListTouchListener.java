/*
 * Tracks whether a finger is on the question list. Down or move sets isTouching and pauses both
 * loaders. Up or cancel clears it and loads the visible images unless the list is still scrolling.
 * Returning false lets the list handle the event itself.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.MotionEvent;
import android.view.View;

class QuestionListTouchListener implements View.OnTouchListener {
    final QuestionListAdapter adapter;

    QuestionListTouchListener(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.isTouching = false;
                if (!adapter.isScrolling) {
                    adapter.loadVisibleImages();
                }
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                adapter.isTouching = true;
                adapter.portraitLoader.stop();
                adapter.carBackgroundLoader.stop();
            default:
                break;
        }
        return false;
    }
}
