/*
 * Click callback inside the share view that closes the activity's share popup, whatever item was
 * tapped.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.dicar.view.SharePostView;

class DismissClickListener
    implements SharePostView.ShareClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onclick(View view)
    {
        activity.sharePopup.dismiss();
    }

    DismissClickListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
