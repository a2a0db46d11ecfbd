/*
 * Opens FranchiseStoreMapActivity for one store, passing the store as a Parcelable, or shows the
 * adapter's shared popup when the store has no latitude.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class StoreMapClickListener implements View.OnClickListener {

    final FranchisedStoreAdapter adapter;
    final StoresBean store;

    StoreMapClickListener(FranchisedStoreAdapter adapter, StoresBean store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(
                adapter.context.getString(R.string.function_stores_data),
                store);
        // This is a static field on the map activity, so the value stays for every later map
        // screen until something changes it. It is written before the coordinate check.
        FranchiseStoreMapActivity.functionType = 1;
        // a store without a location cannot be shown on the map
        if (store.getLatitude() == 0.0) {
            adapter.popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        } else {
            ActivityNavigator
                    .startActivity(adapter.context,
                            FranchiseStoreMapActivity.class,
                            bundle);
        }
    }
}
