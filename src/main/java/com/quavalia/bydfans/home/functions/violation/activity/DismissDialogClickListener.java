/*
 * Dismisses the province picker popup when it exists and is showing. A click with no popup, or
 * with a hidden one, does nothing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    DismissDialogClickListener(AddCarActivity addCarActivity) {
        this.activity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.provincePopup != null && activity.provincePopup.isShowing()) {
            activity.provincePopup.dismiss();
        }
    }
}
