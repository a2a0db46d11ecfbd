/*
 * Acts as a back control for AddCarActivity. If the searchPicHelp panel is visible, a click hides
 * it. Only when the panel is not shown does a click call toggleSoftInput with false and finish the
 * screen.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class TogglePanelClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    TogglePanelClickListener(AddCarActivity addCarActivity) {

        activity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchPicHelp.isShown()) {
            activity.searchPicHelp.setVisibility(View.GONE);
        } else {

            ViewUtils.toggleSoftInput(false, activity);
            activity.finishWithAnimation();
        }

    }
}
