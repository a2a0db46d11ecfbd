/*
 * Click handler for the shake settings screen. The btn_rock_members button opens RockManActivity,
 * and clicks from other view ids fall through the switch with no action.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class RockSettingClickListener implements View.OnClickListener {

    final RockSettingActivity activity;

    RockSettingClickListener(RockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rock_members:
                ActivityNavigator.startActivity(activity, RockManActivity.class);
                break;
        }
    }
}
