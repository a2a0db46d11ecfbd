/*
 * Turns the zero-based page chosen in the wheel picker into a one-based page number and calls
 * deleteForward with refresh and scroll-to-top on. Choosing index 0 requests page 1.
 */
package com.quavalia.bydfans.mine.activity.other;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class ForwardPageChangeListener implements WheelPopupWindow.OnPageSelectedListener
{
    final MineForwardActivity activity;

    ForwardPageChangeListener(MineForwardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int page)
    {
    	activity.deleteForward(page + 1, true, true);
    }
}
