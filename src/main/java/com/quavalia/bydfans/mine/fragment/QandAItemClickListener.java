/*
 * Sends taps on the question-and-answer rows of a list in MineFragment to screens by position. Row
 * 0 opens MineActActivity, and rows 1 to 3 all open MineQandAListActivity with request code 33,
 * differing only in the static mode they set first; other positions do nothing.
 */
package com.quavalia.bydfans.mine.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.mine.activity.active.MineActActivity;
import com.quavalia.bydfans.mine.activity.my.MineQandAListActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class QandAItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    QandAItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineActActivity.class, 33);
                break;
            case 1:
                // mode is static, so it is written just before each launch; row 1 sets 1, row 2
                // sets 2 and row 3 sets 3, and the list screen sees the value from the most recent
                // tap.
                MineQandAListActivity.mode = 1;
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineQandAListActivity.class, 33);
                break;
            case 2:
                MineQandAListActivity.mode = 2;
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineQandAListActivity.class, 33);
                break;
            case 3:
                MineQandAListActivity.mode = 3;
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineQandAListActivity.class, 33);
                break;
        }
    }
}
