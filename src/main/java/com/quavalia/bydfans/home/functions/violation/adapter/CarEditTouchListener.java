/*
 * Collapses any open delete button when the drag handle is touched.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.MotionEvent;
import android.view.View;

class CarEditTouchListener implements View.OnTouchListener {
    final CarEditAdapter adapter;

    CarEditTouchListener(CarEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.closeSlide();
        // Returning false leaves the event unconsumed, so other handling of the touch still
        // proceeds.
        return false;
    }
}
