/*
 * Start button on the guide screen. It records the current version code in private preferences,
 * then opens the main screen or closes the guide depending on the static guideFlag.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.SharedPrefs;

class GuideStartClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The version code is written before any navigation, even when guideFlag matches neither
        // case below.
        SharedPrefs.getInstance(activity.getString(R.string.spkey_file_isfirstin), Context.MODE_PRIVATE).saveInt(activity.getString(R.string.spkey_value_isfirstin), DeviceInfo.getVersionCode());
        // Flag 1 replaces the guide with MainActivity. Flag 2 finishes with a custom transition.
        // Any other value leaves the guide open.
        switch (GuideActivity.guideFlag) {
            case 1:
                ActivityNavigator.startActivityAndFinish(activity, MainActivity.class);
                break;

            case 2:
                activity.finish();
                activity.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
                break;
        }
    }
}
