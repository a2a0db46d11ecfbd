/*
 * List item listener for a store's activity list that opens ActDetailActivity for the tapped
 * entry, passing its tid under the intent_key_id key.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class StoresActsItemListener implements AdapterView.OnItemClickListener {
    final StoresActsActivity activity;

    StoresActsItemListener(StoresActsActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Positions at or beyond acts.size() have no entry and are ignored, which keeps acts.get
        // in range.
        if (index < this.activity.acts.size()) {
            Bundle bundle = new Bundle();
            bundle.putString(this.activity.getString(R.string.intent_key_id), this.activity.acts.get(index).getTid());
            ActivityNavigator.startActivity(this.activity, ActDetailActivity.class, bundle);
        }
    }
}
