package com.quavalia.bydfans.home.functions.onlive.activity;

class ShowLayoutRunnable implements Runnable
{
    final OnLiveActivity.InputClickListener owner;

    @Override
    public void run()
    {
        owner.activity.faceView.setVisibility(0);
    }

    ShowLayoutRunnable(OnLiveActivity.InputClickListener inputclicklistener)
    {
        owner = inputclicklistener;
    }
}
