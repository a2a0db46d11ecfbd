/*
 * Joins the real car ids of the given cars into one comma-separated string, sends it to
 * IllegalQueryApi.setOrder, and sets RESULT_OK when the call succeeds. The cache hooks that
 * CacheTask requires are left empty.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DeleteCarsTask extends CacheTask {
    final EditCarSldingMenuActivity activity;
    final ArrayList carList;

    DeleteCarsTask(EditCarSldingMenuActivity activity,Context context, String message, boolean showLoading, final ArrayList carList) {
        super(context, message, showLoading);
        this.activity=activity;
        this.carList = carList;
    }

    @Override
    public void onCacheLoaded(ResponseBean response) {
    }

    @Override
    public ResponseBean sendRequest() {

        StringBuffer ids = new StringBuffer();
        // Commas go only between ids, with none at the end: ids 7, 12 and 30 give "7,12,30", one
        // car gives just its id, and an empty list gives an empty string.
        for (int i = 0; i < this.carList.size(); i++) {
            ids.append(((VehicleBean) this.carList.get(i)).getRealcarId());
            if (i != this.carList.size() - 1) {
                ids.append(",");
            }
        }
        return new IllegalQueryApi().setOrder(ids.toString());
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Only the result is set here, and the screen stays open.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failure shows the server's info text.
        ToastUtils.showToast(activity, response.getInfo());
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
