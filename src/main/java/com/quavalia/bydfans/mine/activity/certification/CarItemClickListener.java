/*
 * Opens MineCTCarActivity for a tapped row of the car list. The car at that position is passed as
 * a serializable extra under the car-info key, and the tapped row is recorded on the activity.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final MineCarActivity activity;

	CarItemClickListener(MineCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the tapped position before launching with request code 5.
		this.activity.selectedIndex = position;
		Bundle bundle = new Bundle();
		// The position indexes cars directly, so the adapter's rows must stay in the same order as
		// the cars list.
		bundle.putSerializable(
				this.activity.getString(R.string.intent_key_carinfo),
				this.activity.cars.get(position));
		ActivityNavigator.startActivityForResult(this.activity,
				MineCTCarActivity.class, bundle, 5);
	}
}
