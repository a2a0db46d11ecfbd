/*
 * Shows the delete button of its row when the red dot is tapped, but only in edit mode; openSlide
 * first closes any other open row.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.View;

class SlideOpenClickListener implements View.OnClickListener {
    final CarEditAdapter adapter;
    final View view;

    SlideOpenClickListener(CarEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            adapter.openSlide(view);
        }
    }
}
