/*
 * Requests the province list matching a keyword from BookingService, appends the returned groups
 * to SelectCityMenuActivity's cityGroups and refreshes menuAdapter. On failure the response info
 * is shown as a toast.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CityListTask
extends RequestTask {
    final SelectCityMenuActivity activity;
    final String keyword;

    CityListTask(SelectCityMenuActivity selectCityMenuActivity, Context context, String loadingText, boolean showProgress, String keyword) {
        super(context, loadingText, showProgress);
        this.activity = selectCityMenuActivity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        return new BookingService().getProvinceList(this.keyword);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // cityGroups is not cleared first, so groups already in the list stay and the new ones
        // follow them.
        this.activity.cityGroups.addAll((ArrayList)responseBean.getObject());
        this.activity.menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}
