/*
 * Removes one city from a car's violation-query list by sending the server the full list minus
 * that city, then dropping the row locally once the call succeeds. The adapter's cities and
 * carInfo are read when sendRequest runs, and position is assumed to still index the same city
 * when onSuccess removes it. No cache is used.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class CarDeleteTask extends CacheTask {
    final CityInfoAdapter adapter;
    final int position;

    CarDeleteTask(CityInfoAdapter adapter, Context context, String message, boolean indeterminate, int position) {
        super(context, message, indeterminate);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public ResponseBean sendRequest() {
        // Builds a comma-terminated list of every city key except the one at position, e.g. keys
        // A, B, C with position 1 give "A,C,"; with a single city the string is empty.
        StringBuilder cityCodes = new StringBuilder();
        for (int i = 0; i < adapter.cities.size(); i++) {
            if (i != position) {
                cityCodes.append(adapter.cities.get(i).getApiKey() + ",");
            }
        }

        return new IllegalQueryApi().setMyCity(
                TApplication.userInfo.getUserId(),
                adapter.carInfo.getRealcarId(),
                cityCodes.toString());
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Local removal happens only after the server accepted the reduced list.
        adapter.cities.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(adapter.context, adapter.context.getResources()
                .getString(R.string.function_violation_queries_car_remove));
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(adapter.context, bean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean bean) {
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
