package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

/**
 * On the first focus gained while firstFocus is set, clears the frame number once. Later focus
 * changes leave it alone.
 */
class ClearFrameNumberFocusListener implements View.OnFocusChangeListener{
    final AddCarActivity activity;

    ClearFrameNumberFocusListener(AddCarActivity addCarActivity) {
        this.activity = addCarActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.firstFocus) {
                activity.frameNumEdit.setText("");
                activity.firstFocus = false;
            }
        }
    }
}
