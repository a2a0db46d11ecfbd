/*
 * When a page is picked in the wheel popup, it is stored as the comment page and the comments are
 * loaded again; the page is set before loadComments runs.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class VodPageChangeListener
    implements WheelPopupWindow.OnPageSelectedListener
{
    final VODLiveActivity activity;

    @Override
    public void onPageSelected(int i)
    {
        activity.commentPage = i;
        activity.loadComments();
    }

    VodPageChangeListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
