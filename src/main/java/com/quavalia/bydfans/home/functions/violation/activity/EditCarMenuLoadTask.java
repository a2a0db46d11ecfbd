/*
 * Loads the user's cars for the edit menu of EditCarSldingMenuActivity and rebuilds its drag-sort
 * list. The request uses the session token and the static menuType. onSuccess refills carList and
 * carNumbers, binds a new CarEditAdapter to dragListView, and shows the title's right view only
 * when there are cars. Failures show the response info as a toast.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.adapter.CarEditAdapter;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class EditCarMenuLoadTask
extends RequestTask {
    final EditCarSldingMenuActivity activity;

    EditCarMenuLoadTask(EditCarSldingMenuActivity editCarSldingMenuActivity, Context context, String loadingText, boolean showProgress) {
        super(context, loadingText, showProgress);
        this.activity = editCarSldingMenuActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getMyCarList(TApplication.userInfo.getToken(), EditCarSldingMenuActivity.menuType);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        int index;
        // Both lists are cleared first so that each load replaces the previous cars rather than
        // adding to them.
        this.activity.carList.clear();
        this.activity.carNumbers.clear();
        // menuType 2 filters the response and menuType 1 takes it whole. Any other value leaves
        // carList empty, which hides the right view below.
        if (EditCarSldingMenuActivity.menuType == 2) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((ArrayList)responseBean.getObject());
            // Cars whose third extra field has six characters are left out of this menu
            for (index = 0; index < arrayList.size(); ++index) {
                if (((VehicleBean)arrayList.get(index)).getExtraThree().length() == 6) continue;
                this.activity.carList.add((VehicleBean)arrayList.get(index));
            }
        } else if (EditCarSldingMenuActivity.menuType == 1) {
            this.activity.carList.addAll((ArrayList)responseBean.getObject());
        }
        // carNumbers is built from carList after filtering, so it holds each kept car's first
        // extra field at the same index as that car.
        for (index = 0; index < this.activity.carList.size(); ++index) {
            this.activity.carNumbers.add(this.activity.carList.get(index).getExtraOne());
        }
        // The new adapter replaces the activity's adapter field, which the drag speed profile
        // reads for its item count.
        this.activity.adapter = new CarEditAdapter(this.activity, R.layout.item_function_violation_addcar_menu, R.id.txt_car_name, this.activity.carList);
        this.activity.dragListView.setAdapter(this.activity.adapter);
        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.carList.size() > 0) {
            this.activity.titleView.setRightViewHide(false);
            return;
        }
        this.activity.titleView.setRightViewHide(true);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}
