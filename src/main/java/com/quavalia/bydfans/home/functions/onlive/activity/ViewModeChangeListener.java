/*
 * Switches OnLiveActivity between its chat and users tabs. It records the page, shows the bottom
 * input bar only on chat, and moves the tab indicator by whole tab widths.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class ViewModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final OnLiveActivity activity;

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // An unrecognised id keeps currentPage as it was and moves the indicator back to offset 0.
        int j = 0;
        switch (i)
        {
            case R.id.radio_onlive_onchat:
                activity.currentPage = 0;
                activity.bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_onlive_users:
                activity.currentPage = 1;
                // The users tab is the second tab, so with an itemWidth of 360 the indicator moves
                // to 360.
                j = activity.itemWidth * 1;
                activity.bottomLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        activity.moveTabIndicator(j);
    }

    ViewModeChangeListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
