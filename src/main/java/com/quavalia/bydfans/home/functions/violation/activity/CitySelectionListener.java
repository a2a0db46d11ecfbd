/*
 * Keeps activity.selectedCities in step with check changes from each CityListView. A checked city
 * is added and an unchecked one removed. The selected-city views are then redrawn and the static
 * selectedCityCount is updated, which ConfirmSelectionClickListener reads.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.home.functions.violation.view.CityListView;

class CitySelectionListener implements CityListView.CitySelectListener {
    final ViolationSelectCityMenuActivity activity;

    CitySelectionListener(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(CityListBean cityBean, boolean isSelected) {
        if (isSelected) {
            activity.selectedCities.add(cityBean);
        } else {
            activity.selectedCities.remove(cityBean);
        }
        activity.refreshSelectedCityViews();
        ViolationSelectCityMenuActivity.selectedCityCount = activity.selectedCities.size();
    }
}
