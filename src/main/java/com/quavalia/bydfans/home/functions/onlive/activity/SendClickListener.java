/*
 * A click on the send control only resets the input bar through resetInputBar.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener
{
    final OnLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.resetInputBar();
    }

    SendClickListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
