/*
 * Closes the province picker popup owned by the add-car screen when the view this listener is
 * attached to is clicked.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AddCarActivity activity;

    DismissDialogListener(AddCarActivity activity) {
        this.activity=activity;
    }
     @Override
     public void onClick(View v) {
                activity.provincePopup.dismiss();
            }

}
