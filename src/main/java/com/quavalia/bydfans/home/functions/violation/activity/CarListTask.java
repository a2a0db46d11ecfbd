/*
 * Fetches a car list from one of three helpers owned by the add-car menu and, on success, replaces
 * the menu's items with it. The type passed to the constructor chooses the helper: 1 calls
 * requestHelper.getCarSeries, 2 calls carHelper.getCarTypeList and 3 calls
 * brandHelper.getSeriesList.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.List;

class CarListTask extends RequestTask {

    final AddCarSldingMenuActivity activity;
    final  int type;

    CarListTask(AddCarSldingMenuActivity addCarSldingMenuActivity,int type) {
        this.activity=addCarSldingMenuActivity;
        this.type=type;
    }
        @Override
        public ResponseBean sendRequest() {
            ResponseBean response = null;
            if (type == 1) {
                response = activity.requestHelper.getCarSeries();
            } else if (type == 2) {
                response = activity.carHelper.getCarTypeList();
            } else if (type == 3) {
                response = activity.brandHelper.getSeriesList();
            }
            return response;
        }

        @Override
        public void onSuccess(ResponseBean response) {
            List list = (List) response.getObject();
            // A null or empty list leaves the current items on screen, such as those loaded from
            // cache.
            if (list != null && list.size() > 0) {
                activity.carTypes.clear();
                activity.carTypes.addAll(list);
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(ResponseBean response) {
            // A failure with no info text shows nothing.
            if (!TextUtils.isEmpty(response.getInfo())) {
                ToastUtils.showToast(activity, response.getInfo());
            }
        }
    }
