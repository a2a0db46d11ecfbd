/*
 * Certification button: clears dialogShown so that closing the popup does not finish the activity,
 * then opens the owner certification screen for a result under REQUEST_CODE_OWNER_CT.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 认证按钮
 */
class OwnerCertClickListener implements View.OnClickListener {

    private final CarMaintainActivity activity;

    OwnerCertClickListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogShown = false;
        ActivityNavigator.startActivityForResult(activity, MineCarOwnersCTActivity.class, CarMaintainActivity.REQUEST_CODE_OWNER_CT);
    }
}
