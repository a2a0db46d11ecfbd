/*
 * Opens the search screen from the showrooms screen when clicked, passing a search mode in a
 * bundle.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.SearchActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class SearchClickListener implements View.OnClickListener
{
    final ShowRoomsActivity activity;

    SearchClickListener(ShowRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // The integer 2 goes under a key taken from a string resource, so the search screen must
        // read it with getInt and the same key.
        bundle.putInt(activity.getString(R.string.intent_car_search), 2);
        ActivityNavigator.startActivity(activity, SearchActivity.class, bundle);
    }
}
