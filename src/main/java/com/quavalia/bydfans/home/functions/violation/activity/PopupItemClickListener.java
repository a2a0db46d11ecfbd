/*
 * Handles a tap in the province code popup. It calls ViewUtils.toggleSoftInput with true, writes
 * the tapped code into carLandText and dismisses the popup.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

import com.quavalia.bydfans.home.functions.violation.adapter.ProvinceCodeAdapter;
import com.quavalia.bydfans.util.ViewUtils;

class PopupItemClickListener implements ProvinceCodeAdapter.OnCodeClickListener {
    final AddCarActivity activity;

    PopupItemClickListener(AddCarActivity addCarActivity) {
        this.activity = addCarActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ViewUtils.toggleSoftInput(true, activity);
        // position indexes provinceCodes. carLandText is later used as the plate prefix by the
        // edit requests.
        activity.carLandText.setText(activity.provinceCodes.get(position));
        activity.provincePopup.dismiss();
    }
}
