package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class PageChangeListener2
    implements WheelPopupWindow.OnPageSelectedListener
{
    final VODLiveActivity activity;

    @Override
    public void onPageSelected(int i)
    {
        activity.commentPage = i;
        activity.loadComments();
    }

    PageChangeListener2(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
