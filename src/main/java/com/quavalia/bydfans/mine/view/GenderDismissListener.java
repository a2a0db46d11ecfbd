/*
 * Closes the owning GenderPopup; GenderPopup attaches it to its cancel area.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class GenderDismissListener implements View.OnClickListener {
    final GenderPopup genderPopup;

    GenderDismissListener(GenderPopup genderPopup) {
        this.genderPopup = genderPopup;
    }

    @Override
    public void onClick(View v) {
        genderPopup.dismiss();
    }
}
