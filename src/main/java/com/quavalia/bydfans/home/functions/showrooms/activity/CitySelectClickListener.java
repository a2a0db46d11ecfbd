/*
 * Opens the city picker screen for a result when a view on the car-room screen is clicked, tagging
 * the request with the type value "1".
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class CitySelectClickListener implements View.OnClickListener
{
    final FunctionCarRoomsActivity activity;

    CitySelectClickListener(FunctionCarRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // The key comes from a string resource, so the picker must read it back with the same
        // resource string, and the value is stored as text, not a number.
        bundle.putString(activity.getString(R.string.function_activity_type), "1");
        // Request code 3 is what lets the calling activity tell this result apart from others it
        // starts.
        ActivityNavigator.startActivityForResult(activity, SelectCityMenuActivity.class, bundle, 3);
    }
}
