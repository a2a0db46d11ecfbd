/*
 * List item listener for StoresActivity that, depending on the static ACTIVITY_TYPE, opens the
 * tapped store on the map screen or hands it back to the caller.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class StoresActivityItemListener implements AdapterView.OnItemClickListener {
    final StoresActivity activity;

    StoresActivityItemListener(StoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
        Bundle bundle = new Bundle();
        // The store object itself is passed as a Parcelable, so the cast requires the list's
        // elements to implement Parcelable.
        bundle.putParcelable(this.activity.getString(R.string.function_stores_data), (Parcelable) this.activity.storesList.get(position));
        if (StoresActivity.ACTIVITY_TYPE.equals("1")) {
            // A latitude of exactly 0.0 is treated as having no location, so a confirmation popup
            // is shown over the item instead of the map.
            if (this.activity.storesList.get(position).getLatitude() == 0.0d) {
                this.activity.confirmPopup.showAtLocation(item, 17, 0, 0);
                return;
            }
            // The map screen's static fields are set before it is launched.
            FranchiseStoreMapActivity.functionType = 1;
            FranchiseStoreMapActivity.addressMode = 2;
            ActivityNavigator.startActivity(this.activity, FranchiseStoreMapActivity.class, bundle);
        } else if (StoresActivity.ACTIVITY_TYPE.equals("2")) {
            this.activity.setResult(4, new Intent().putExtras(bundle));
            this.activity.finish();
        }
    }
}
