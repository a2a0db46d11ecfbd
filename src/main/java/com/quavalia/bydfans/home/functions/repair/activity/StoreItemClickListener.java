/*
 * Returns the tapped store to the caller under the activity_dealer_id string key with result code
 * 4, then finishes ChoiceStoreActivity.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceStoreActivity activity;

	StoreItemClickListener(ChoiceStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StoresBean store = activity.stores.get(position);
		Intent intentData = new Intent();
		// The StoresBean goes in as an intent extra, which requires it to be Parcelable or
		// Serializable for this overload to compile.
		intentData.putExtra(
				activity.getString(R.string.activity_dealer_id), store);
		activity.setResult(4, intentData);
		activity.finish();
	}
}
