package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

/**
 * Opens the share view at the bottom of the screen only when loadedCount is greater than 1; at 1
 * or below the click is ignored.
 */
class PageClickListener implements View.OnClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        if (activity.loadedCount > 1)
        {
            activity.shareView.showAtBottom(view);
        }
    }

    PageClickListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
