/*
 * Background request for one page of dealer stores, using the activity's carType and cityId as
 * area filters and the page number given at construction. On success it resets the footer and
 * flags on StoresActivity and either replaces or appends storesList, depending on refresh. It then
 * toggles the empty view, marks the last page when fewer than 20 stores arrive, and hands the list
 * to the adapter again.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

/**************************************************************************************************
 * 4S车店：加载请求任务
 */
class StoresLoadTask extends RequestTask {
    final StoresActivity activity;
    final int page;
    final boolean refresh;

    StoresLoadTask(StoresActivity activity, int page, boolean refresh) {
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public ResponseBean sendRequest() {
        // When neither filter is set, both are written back as "-1" on the activity, so later
        // requests reuse them. When only one is null, it is sent as null.
        String tempCarType = activity.carType, tempCityId = activity.cityId;
        if (tempCarType == null && tempCityId == null) {
            activity.carType = "-1";
            activity.cityId = "-1";
        }
        return activity.storesService.queryDealerListByArea(activity.carType, activity.cityId, null,
                String.valueOf(page));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean bean) {
        activity.footerView.setVisibility(View.VISIBLE);
        activity.loading = false;
        activity.noMore = false;
        activity.footerProgress.setVisibility(View.GONE);
        activity.footerText.setText(R.string.pull_to_refresh_down_label);
        ArrayList<StoresBean> tempList = (ArrayList<StoresBean>) bean.getObject();
        // A refresh swaps in the new list and sets page to 2; an append grows the existing list
        // and increments page.
        if (refresh) {
            activity.page = 2;
            activity.storesList = tempList;
            activity.storeListView.onRefreshComplete();
        } else {
            activity.page++;
            activity.storesList.addAll(tempList);
        }

        // 数据加载为空
        if (activity.storesList.size() == 0)
            activity.defaultBgView.setVisibility(View.VISIBLE);
        else {
            // 隐藏空提示界面
            activity.defaultBgView.setVisibility(View.GONE);

            // 加载数据少于设定的每页数量，则当前页是最后一页
            if (tempList.size() < Integer.parseInt("20")) {
                activity.noMore = true;
                activity.footerProgress.setVisibility(View.GONE);
                activity.footerText.setText(R.string.no_more_book);
            }
        }

        // 通知adapter更新数据
        activity.storesAdapter.setStores(activity.storesList);
    }

    @Override
    public void onFail(ResponseBean bean) {
        // Loading is cleared, so another request can start. A refresh also ends its indicator.
        activity.loading = false;
        if (refresh)
            activity.storeListView.onRefreshComplete();
    }
}
