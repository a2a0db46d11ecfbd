/*
 * Click handler on the shake screen that opens RockSettingActivity through ActivityNavigator
 * without inspecting the clicked view.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class RockOpenSettingClickListener implements View.OnClickListener {

    final RockActivity activity;

    RockOpenSettingClickListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, RockSettingActivity.class);
    }
}
