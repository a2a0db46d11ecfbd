/*
 * Certification button of the repair screen: clears ctOwnerFlag, then opens the owner
 * certification screen for a result with request code 51.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 认证
 */
class RepairOwnerCertClickListener implements View.OnClickListener {

    private final CarRepairActivity activity;

    RepairOwnerCertClickListener(CarRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ctOwnerFlag = false;
        ActivityNavigator.startActivityForResult(activity, MineCarOwnersCTActivity.class, 51);
    }
}
