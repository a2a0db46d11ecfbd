/*
 * Opens InformationListActivity from VODLiveActivity when the view is clicked.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class InfoClickListener implements View.OnClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        ActivityNavigator.startActivity(activity, InformationListActivity.class);
    }

    InfoClickListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
