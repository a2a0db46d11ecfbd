/*
 * Removes the selected city at a fixed position when its remove control is clicked.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;


class RemoveCityClickListener implements View.OnClickListener {
    final ViolationSelectCityMenuActivity activity;
    final int position;

    RemoveCityClickListener(ViolationSelectCityMenuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        removeCity(position);
    }

    /**
     * Order matters here. The city is read with selectedCities.get(position), its CityListView is
     * unchecked and it is marked unselected, all before remove(position) shifts later entries
     * down. The view loop stops at the first view whose setCityChecked returns true. The static
     * count is refreshed last.
     */
    private void removeCity(int position) {
        int i = 0;
        for (i = 0; i < activity.cityListViews.size(); i ++) {
            boolean ret = activity.cityListViews.get(i).setCityChecked(activity.selectedCities.get(position), false);
            if (ret) {
                break;
            }
        }
        activity.setCitySelected(activity.selectedCities.get(position), false);
        activity.selectedCities.remove(position);
        activity.refreshSelectedCityViews();
        ViolationSelectCityMenuActivity.selectedCityCount = activity.selectedCities.size();
    }
}
