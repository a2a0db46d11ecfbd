/*
 * Turns a tab-bar check into a page switch: the checked button picks an index from 0 to 4, which
 * is kept in the activity's selectedTab, and the pager moves to that page.
 */
package com.quavalia.bydfans.mine.activity.active;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MineActActivity activity;

    CheckChangeListener(MineActActivity mineActActivity) {
        this.activity = mineActActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // An id matching no case leaves selectedTab as it was, so the pager is re-set to the page
        // already shown.
        switch (this.activity.radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_act_all:
                this.activity.selectedTab = 0;
                break;
            case R.id.radio_act_underway:
                this.activity.selectedTab = 1;
                break;
            case R.id.radio_act_cancel:
                this.activity.selectedTab = 2;
                break;
            case R.id.radio_act_sure:
                this.activity.selectedTab = 3;
                break;
            case R.id.radio_act_end:
                this.activity.selectedTab = 4;
                break;
        }
        this.activity.viewPager.setCurrentItem(this.activity.selectedTab);
    }
}
