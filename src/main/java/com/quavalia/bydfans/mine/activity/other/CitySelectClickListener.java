/*
 * When the city row is tapped, opens SelectCityMenuActivity for a result, but only while
 * MineEditBankCardActivity is editing; other taps are ignored.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class CitySelectClickListener implements View.OnClickListener {
    final MineEditBankCardActivity activity;

    CitySelectClickListener(MineEditBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editing) {
            Bundle bundle = new Bundle();
            // Passes "1" under the function_activity_type key. The call uses request code 3, while
            // the activity's onActivityResult matches on result code 32.
            bundle.putString(
                    activity.getString(R.string.function_activity_type),
                    "1");
            ActivityNavigator.startActivityForResult(activity,
                    SelectCityMenuActivity.class, bundle,
                    3);
        }
    }
}
