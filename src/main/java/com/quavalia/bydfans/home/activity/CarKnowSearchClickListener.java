/*
 * Opens SearchActivity from CarKnowActivity, passing 1 under the car-search key.
 */
package com.quavalia.bydfans.home.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class CarKnowSearchClickListener implements View.OnClickListener {
    final CarKnowActivity activity;

    CarKnowSearchClickListener(CarKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Bundle localBundle = new Bundle();
        // The key name is read from the intent_car_search string resource, so SearchActivity must
        // read the extra under that same resource.
        localBundle.putInt(activity.getString(R.string.intent_car_search), 1);
        ActivityNavigator.startActivity(activity, SearchActivity.class, localBundle);
    }
}
