/*
 * Rebuilds the showrooms car list when the sale filter radio group changes. It takes the currently
 * selected series and uses the on-sale radio button to choose between that series' full type list
 * and its on-sale type list.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.widget.RadioGroup;

class ShowRoomsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final ShowRoomsActivity activity;

    ShowRoomsCheckedChangeListener(ShowRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // With no series loaded there is nothing to rebuild, so the change is ignored.
        if (activity.series.size() != 0) {
            // If no series is marked selected, target stays 0 and the first series is used; if
            // several are marked, the last one wins.
            int target = 0;
            for (int i = 0; i < activity.series.size(); i++) {
                if (activity.series.get(i).isSelected()) {
                    target = i;
                }
            }
            activity.cars.clear();
            if (activity.onSellRadio.isChecked()) {
                activity.cars.addAll(activity.series.get(target).getSaleTypes());
            } else {
                activity.cars.addAll(activity.series.get(target).getTypes());
            }

            activity.carAdapter.notifyDataSetChanged();

            // Collapsing every group after the refill leaves no row of the new list expanded.
            for (int i = 0; i < activity.cars.size(); i++) {
                activity.carList.collapseGroup(i);
            }
        }
    }
}
