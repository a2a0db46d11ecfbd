package com.quavalia.bydfans.mine.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.mine.activity.other.MineAppRecommendActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * The "more" grid: its one row (mine_fun_other_2) is the app recommendations; filler cells do nothing.
 */
class OtherItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    OtherItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            ActivityNavigator.startActivity(mineFragment.getActivity(), MineAppRecommendActivity.class);
        }
    }
}
