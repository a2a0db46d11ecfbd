/*
 * Closes the search mode of the map screen by hiding the soft keyboard and the cancel and clear
 * controls, while leaving the typed text in place.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.util.KeyboardUtil;

class CloseSearchClickListener implements View.OnClickListener {
    
    final BBSMyLocationMapActvity activity;
    
    CloseSearchClickListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.toggleSoftInput(false, activity);
        activity.cancelText.setVisibility(View.GONE);
        activity.clearImage.setVisibility(View.GONE);
    }
}
