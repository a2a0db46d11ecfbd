/*
 * Keeps the stored guide flags in step with the help-guide switch: on each change it writes one
 * flag per key in the activity's showInfoKeys into the guide preferences file, "0" when switched
 * on and "1" when off, which MineHelpSetActivity.initGetData later reads back to set the switch.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.widget.SlipButton;

class HelpSetSwitchListener implements SlipButton.OnSlipChangeListener {
    final MineHelpSetActivity activity;

    HelpSetSwitchListener(MineHelpSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlipChanged(View v, boolean checkState) {
        if (checkState) {
            for (int i = 0; i < activity.showInfoKeys.length; i++) {
                SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first),
                        0, activity.showInfoKeys[i],
                        "0");
            }
        } else {
            for (int i = 0; i < activity.showInfoKeys.length; i++) {
                SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first),
                        0, activity.showInfoKeys[i],
                        "1");
            }
        }
    }
}
