/*
 * Shows the face picker on OnLiveActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class ShowLayoutRunnable implements Runnable
{
    final OnLiveActivity.InputClickListener owner;

    @Override
    public void run()
    {
        // The activity is reached through the InputClickListener that created this runnable.
        owner.activity.faceView.setVisibility(View.VISIBLE);
    }

    ShowLayoutRunnable(OnLiveActivity.InputClickListener inputclicklistener)
    {
        owner = inputclicklistener;
    }
}
