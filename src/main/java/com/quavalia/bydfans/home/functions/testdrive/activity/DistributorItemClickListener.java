/*
 * Reports a tapped dealer row back to the screen that opened the list. The store at that position
 * goes into a Parcelable extra under the dealer-id key, the result code is 4, and the list screen
 * closes with a custom animation.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;

class DistributorItemClickListener implements AdapterView.OnItemClickListener {
	final DistributorActivity activity;

	DistributorItemClickListener(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1,
			int position, long id) {
		// Positions at or past the end of stores, such as a footer row, are ignored.
		if (position < activity.stores.size()) {
			Bundle bundle = new Bundle();
			bundle.putParcelable(
					activity
					.getString(R.string.activity_dealer_id),
					(Parcelable) activity.stores.get(position));
			activity.setResult(4,
					new Intent().putExtras(bundle));
			activity.finish();
			// Called right after finish so that the closing transition uses these animations
			// instead of the default ones.
			activity.overridePendingTransition(
					R.anim.exit_enter,
					R.anim.exit_exit);
		}
	}
}
