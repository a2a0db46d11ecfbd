/*
 * Handles taps on the front of a city row in the violation list: an open slide row is closed by
 * the tap, otherwise ShowCarViolationActivity is started for the adapter's car. The row view and
 * its position are captured at bind time in CityInfoAdapter.getView.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.ShowCarViolationActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class CarInfoClickListener implements View.OnClickListener {
    final CityInfoAdapter adapter;
    final SlideLayoutView slideView;
    final int position;

    CarInfoClickListener(CityInfoAdapter adapter, SlideLayoutView slideView, int position) {
        this.adapter = adapter;
        this.slideView = slideView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getState() true means the row is slid open, so the tap only closes it instead of
        // navigating.
        if (slideView.getState()) {
            slideView.close();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(
                    adapter.context.getString(R.string.bundle_intent_mycarinfobean),
                    adapter.carInfo);
            // Index of the tapped city in the adapter's cities list.
            bundle.putInt("position", position);
            ActivityNavigator.startActivity(adapter.context,
                    ShowCarViolationActivity.class, bundle);
        }
    }
}
