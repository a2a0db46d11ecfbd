/*
 * Selects a series when a row of the series list is tapped. It clears the old selection flag,
 * marks the tapped series and shows its name. It then refills the car list from that series' full
 * or on-sale types, depending on the on-sale radio button.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;
import android.widget.AdapterView;

class ShowRoomsItemClickListener implements AdapterView.OnItemClickListener
{
    final ShowRoomsActivity activity;

    ShowRoomsItemClickListener(ShowRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.series.size() != 0) {
            // Clearing every flag first leaves exactly one series selected, which the
            // checked-change listener depends on when it searches for the selected series.
            for (int i = 0; i < activity.series.size(); i++) {
                if (activity.series.get(i).isSelected()) {
                    activity.series.get(i).setSelected(false);
                }
            }

            // position indexes series directly, so the series adapter must show the list in the
            // same order.
            activity.series.get(position).setSelected(true);
            activity.seriesName.setText(activity.series.get(position).getGroupName());
            activity.seriesAdapter.notifyDataSetChanged();
            activity.cars.clear();
            // The choice matches the one in the radio group listener, so both paths leave the car
            // list in the same state.
            if (activity.onSellRadio.isChecked()) {
                activity.cars.addAll(activity.series.get(position).getSaleTypes());
            } else {
                activity.cars.addAll(activity.series.get(position).getTypes());
            }

            activity.carAdapter.notifyDataSetChanged();

            // Groups are collapsed so that no group from the previous series stays open under the
            // new one.
            for (int i = 0; i < activity.cars.size(); i++) {
                activity.carList.collapseGroup(i);
            }
        }
    }
}
