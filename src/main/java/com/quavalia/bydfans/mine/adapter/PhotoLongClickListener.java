/*
 * Handles long presses on grid cells by returning false, which leaves the event unconsumed so
 * normal handling continues.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoGridAdapter adapter;

    PhotoLongClickListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
