/*
 * Click listener that opens SelectCityMenuActivity for a result with request code 3.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class FranchiseStoresCitySelectListener implements View.OnClickListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresCitySelectListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The value "1" goes under the function_activity_type key, and the bundle is handed to the
        // launch as its extras.
        bundle.putString(this.activity.getString(R.string.function_activity_type), "1");
        ActivityNavigator.startActivityForResult(this.activity, SelectCityMenuActivity.class, bundle, 3);
    }
}
