/*
 * List item listener for the store list that opens the chosen store's detail screen or returns the
 * store to the caller, depending on the static entryType.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class FranchiseStoresItemListener implements AdapterView.OnItemClickListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresItemListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The bundle carries the tapped store's id and the carType current at click time.
        bundle.putString(this.activity.getString(R.string.function_stores_data), this.activity.stores.get(position).getId());
        bundle.putInt(this.activity.getString(R.string.function_stores_type), this.activity.carType);
        if (FranchiseStoresActivity.entryType.equals("1")) {
            ActivityNavigator.startActivity(this.activity, FranchiseStoresDetailActivity.class, bundle);
        } else if (FranchiseStoresActivity.entryType.equals("2")) {
            this.activity.setResult(4, new Intent().putExtras(bundle));
            this.activity.finish();
        }
    }
}
