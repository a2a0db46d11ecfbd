/*
 * Turns the checked radio button of MineCollectTabView's tab bar into the page shown by its view
 * pager.
 */
package com.quavalia.bydfans.mine.view;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class CollectTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MineCollectTabView tabView;

    CollectTabCheckedListener(MineCollectTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The invitation tab selects page 0 and the boards tab selects page 1; any other id leaves
        // the pager where it is.
        switch (checkedId) {
            case R.id.radio_collect_invitation:
                tabView.viewPager.setCurrentItem(0);
                break;
            case R.id.radio_collect_boards:
                tabView.viewPager.setCurrentItem(1);
                break;
        }
    }
}
