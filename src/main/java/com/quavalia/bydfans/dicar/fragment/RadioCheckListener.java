/*
 * Turns a checked tab id into a page index and an indicator x for DiCarFragment.
 */
package com.quavalia.bydfans.dicar.fragment;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DiCarFragment fragment;

    RadioCheckListener(DiCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Forum and unknown ids keep x at 0; other tabs use lineWidth times the page index, e.g.
        // 255 × 3 = 765 for the ask tab.
        int targetX = 0;
        switch (id) {
            case R.id.radio_forum:
                fragment.currentPage = 0;
                break;
            case R.id.radio_message:
                fragment.currentPage = 1;
                targetX = fragment.lineWidth;
                break;
            case R.id.radio_activity:
                // The activity and question pages load their data when their tab is checked.
                fragment.activityView.loadChannelsIfNeeded();
                fragment.currentPage = 2;
                targetX = fragment.lineWidth * 2;
                break;
            case R.id.radio_ask:
                fragment.questionView.loadIfNeeded();
                fragment.currentPage = 3;
                targetX = fragment.lineWidth * 3;
                break;
        }
        fragment.moveLine(targetX);
    }
}
