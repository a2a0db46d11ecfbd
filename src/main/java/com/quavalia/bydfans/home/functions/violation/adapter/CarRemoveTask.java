/*
 * Asks the server to remove a car and, when the response status is "10000", drops that car from
 * the adapter's list and refreshes it. The adapter's context must be an Activity, because its
 * result is set to RESULT_OK after any successful response, whatever the status. No cache is used.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.app.Activity;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class CarRemoveTask extends CacheTask {
    final CarEditAdapter adapter;
    final String plate;
    final VehicleBean car;

    CarRemoveTask(CarEditAdapter adapter, String plate, VehicleBean car) {
        this.adapter = adapter;
        this.plate = plate;
        this.car = car;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().removeCarInfo(plate);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Other statuses still count as a completed call; only the server's message is shown.
        if (bean.getStatus().equals("10000")) {
            // Removes by object rather than index, so the right car goes even if positions shifted
            // since the tap.
            adapter.cars.remove(car);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(TApplication.appContext, bean.getInfo());
        }
        ((Activity) adapter.context).setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(TApplication.appContext, bean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean bean) {
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
