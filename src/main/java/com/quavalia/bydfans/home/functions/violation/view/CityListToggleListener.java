/*
 * Click handler for a province row in CityListView, working on that view's package fields. A
 * province with cities expands or collapses by filling or clearing the list its adapter shows; a
 * leaf province flips its own check box, capped by the activity's shared selected-city count, and
 * reports the result to the selection listener.
 */
package com.quavalia.bydfans.home.functions.violation.view;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.activity.ViolationSelectCityMenuActivity;
import com.quavalia.bydfans.util.ToastUtils;

class CityListToggleListener implements View.OnClickListener {
	final CityListView owner;

	CityListToggleListener(CityListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.province.getList().size() > 0) {
			if (owner.expanded) {
				// Clearing the shared selectedCities list empties the adapter, which is what hides
				// the cities.
				owner.selectedCities.clear();
				owner.cityAdapter.notifyDataSetChanged();
				owner.expanded = false;
				owner.arrowImage.setImageResource(R.drawable.icon_cell_down);
			} else {
				owner.arrowImage.setImageResource(R.drawable.icon_cell_up);
				owner.selectedCities.addAll(owner.province.getList());
				owner.cityAdapter.notifyDataSetChanged();
				owner.expanded = true;
			}
		} else {
			// Below five selected cities the box simply flips; at five or more it can only end
			// unchecked, and a toast explains the limit when the user tried to check it.
			if (ViolationSelectCityMenuActivity.selectedCityCount < 5) {
				if (owner.arrowCheckBox.isChecked()) {
					owner.arrowCheckBox.setChecked(false);
				} else {
					owner.arrowCheckBox.setChecked(true);
				}
			} else {
				if (!owner.arrowCheckBox.isChecked()) {
					ToastUtils.showToast(TApplication.appContext, TApplication.appContext.getResources().getString(R.string.function_violation_max_num_city));
				}
				owner.arrowCheckBox.setChecked(false);
			}
			// Reported on every leaf click, even when the state did not change, so the listener
			// always gets the final checked value.
			owner.selectListener.onCitySelected(owner.province, owner.arrowCheckBox.isChecked());
		}
	}
}
