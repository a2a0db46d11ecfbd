/*
 * When the message input gains focus, the activity's input bar is reset through resetInputBar.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener
{
    final OnLiveActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        activity.messageEdit.getText();
        // Losing focus has no effect.
        if (flag)
        {
            activity.resetInputBar();
        }
    }

    FocusChangeListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
