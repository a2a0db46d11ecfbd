/*
 * Opens MineSetActivity when the right view of MineFragment's title bar is tapped. The fragment is
 * kept only to reach its activity.
 */
package com.quavalia.bydfans.mine.fragment;

import android.view.View;

import com.quavalia.bydfans.mine.activity.setting.MineSetActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class SettingClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    SettingClickListener(MineFragment fm) {
        mineFragment = fm;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(mineFragment.getActivity(), MineSetActivity.class);
    }
}
