/*
 * Returns a city picked from the search results list. The entry at the tapped position in
 * searchResults is put into the result Intent as a Parcelable under the select-city key, result
 * code 32 is set, and the menu closes.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;

class CityItemClickListener
implements AdapterView.OnItemClickListener {
    final SelectCityMenuActivity activity;

    CityItemClickListener(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The cast expects searchResults to hold Parcelable items in the order the list shows
        // them, since position indexes it directly.
        bundle.putParcelable(this.activity.getString(R.string.activity_function_select_city), (Parcelable)this.activity.searchResults.get(position));
        this.activity.setResult(32, new Intent().putExtras(bundle));
        this.activity.closeWithAnimation();
    }
}
