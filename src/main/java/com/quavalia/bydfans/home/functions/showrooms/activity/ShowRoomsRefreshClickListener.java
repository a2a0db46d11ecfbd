/*
 * Reloads the showrooms series list when clicked by calling the activity's loadSeries again.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;

class ShowRoomsRefreshClickListener implements View.OnClickListener
{
    final ShowRoomsActivity activity;

    ShowRoomsRefreshClickListener(ShowRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.loadSeries();
    }
}
