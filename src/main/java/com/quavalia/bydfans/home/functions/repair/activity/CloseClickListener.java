/*
 * Close button of the owner certification prompt: shows the no-car-owner view and dismisses the
 * prompt.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

/**
 * 关闭按钮
 */
class CloseClickListener implements View.OnClickListener {

    private final CarMaintainActivity activity;

    CloseClickListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noCarOwnView.setVisibility(View.VISIBLE);

        // DismissListener finishes the activity only while this flag is true, so the flag is
        // cleared before dismissing.
        activity.dialogShown = false;
        activity.ownerCertDialog.dismiss();
    }
}
