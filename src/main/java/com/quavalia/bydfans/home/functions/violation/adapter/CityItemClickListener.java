/*
 * Toggles a city's selection when its row is tapped, updating both the checkbox and the
 * CityListBean, and reports the resulting state to the adapter's listener. Once
 * ViolationSelectCityMenuActivity.selectedCityCount reaches 5, any tap leaves the city unselected,
 * and tapping an unselected one also shows the maximum-city toast.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.ViolationSelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.util.ToastUtils;

class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final CityListAdapter.CityListViewHolder holder;
    final CityListBean city;
    final int position;

    CityItemClickListener(CityListAdapter adapter, CityListAdapter.CityListViewHolder holder, CityListBean city, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The count is only read here; this listener does not change it.
        if (ViolationSelectCityMenuActivity.selectedCityCount < 5) {
            if (holder.checkBox.isChecked()) { //取消选中
                holder.checkBox.setChecked(false);
                city.setSelected(false);
            } else {
                holder.checkBox.setChecked(true);
                city.setSelected(true);
            }
        } else {
            // Example at a count of 5: tapping an unchecked city shows the toast and reports
            // false; tapping a checked one unchecks it without a toast and also reports false.
            if (!holder.checkBox.isChecked()) {
                ToastUtils.showToast(adapter.context, adapter.context.getString(R.string.function_violation_max_num_city));
            }
            holder.checkBox.setChecked(false);
            city.setSelected(false);
        }
        adapter.listener.onCitySelected(adapter.cities.get(position), holder.checkBox.isChecked());
    }
}
