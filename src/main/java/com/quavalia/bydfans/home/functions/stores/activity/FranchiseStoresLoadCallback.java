/*
 * Loads one page of dealer stores for FranchiseStoresActivity and merges it into the list,
 * updating the paging flags, footer text and empty view. The constructor fixes carType, page and
 * requestPage for this request. onSuccess compares them with the activity's current carType, so
 * replies for an earlier tab are dropped. The activity's page field holds the next page to
 * request.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class FranchiseStoresLoadCallback extends RequestTask {
    final FranchiseStoresActivity activity;
    final int carType;
    final boolean isRefresh;
    final int page;
    final int requestPage;

    FranchiseStoresLoadCallback(FranchiseStoresActivity act, int carType, int page, int requestPage, boolean isRefresh) {
        this.activity = act;
        this.carType = carType;
        this.page = page;
        this.requestPage = requestPage;
        this.isRefresh = isRefresh;
    }

    @Override
    public ResponseBean sendRequest() {
        // Both ids default to "-1" only when both are null, and the defaults are written back to
        // the activity so later requests reuse them.
        if (this.activity.cityId == null && this.activity.areaId == null) {
            this.activity.cityId = "-1";
            this.activity.areaId = "-1";
        }
        // serviceMode 1 queries the favorites list by car type and page alone; otherwise the city
        // id, the onlySeeActivity and onlySeeCollect flags and the car type are sent, 20 per page
        // either way.
        if (FranchiseStoresActivity.serviceMode == 1) {
            return this.activity.dealerApi.queryDealerFavoritesList(String.valueOf(this.carType), String.valueOf(this.page), "20");
        }
        return this.activity.dealerApi.queryDealerList(null, "-1", this.activity.cityId, String.valueOf(this.page), String.valueOf(this.activity.onlySeeActivity), String.valueOf(this.activity.onlySeeCollect), String.valueOf(this.carType), "20");
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // Ignore responses for a page or car type that is no longer current
        if (this.requestPage == this.page && this.carType == this.activity.carType) {
            this.activity.isLoading = false;
            this.activity.noMore = false;
            this.activity.footerProgress.setVisibility(View.GONE);
            this.activity.footerText.setText(R.string.pull_to_refresh_down_label);
            ArrayList<StoresBean> storesList = (ArrayList) data.getObject();
            if (this.isRefresh) {
                // A refresh replaces the list and sets the next page to 2, since page 1 was just
                // loaded; a later page is appended and the counter incremented, so after page 3
                // the next page is 4.
                this.activity.page = 2;
                this.activity.stores = storesList;
                this.activity.storesListView.onRefreshComplete();
            } else {
                this.activity.page = this.activity.page + 1;
                this.activity.stores.addAll(storesList);
            }
            // An empty list shows emptyView with the text for the current source and hides
            // listLayout.
            if (this.activity.stores.size() == 0) {
                if (FranchiseStoresActivity.serviceMode == 1) {
                    this.activity.defaultBgView.setContent(R.drawable.test_drive_null, this.activity.getString(R.string.function_collect_stores_null));
                } else {
                    this.activity.defaultBgView.setContent(R.drawable.test_drive_null, this.activity.getString(R.string.function_stores_null));
                }
                this.activity.defaultBgView.setVisibility(View.VISIBLE);
                this.activity.storesListView.setVisibility(View.GONE);
            } else {
                this.activity.defaultBgView.setVisibility(View.GONE);
                this.activity.storesListView.setVisibility(View.VISIBLE);
                // A page shorter than 20 marks the end: 13 items sets noMore, which keeps the
                // scroll listener from loading further pages.
                if (storesList.size() < Integer.parseInt("20")) {
                    this.activity.noMore = true;
                    this.activity.footerProgress.setVisibility(View.GONE);
                    this.activity.footerText.setText(R.string.no_more_book);
                }
            }
            this.activity.storesAdapter.setStores(this.activity.stores);
        }
    }

    @Override
    public void onFail(ResponseBean data) {
        // Failure runs without the staleness check: it ends loading and the refresh spinner, and
        // switches to the empty view only when no stores are held.
        this.activity.isLoading = false;
        this.activity.storesListView.onRefreshComplete();
        if (this.activity.stores.size() == 0) {
            if (FranchiseStoresActivity.serviceMode == 1) {
                this.activity.defaultBgView.setContent(R.drawable.mine_collect_null, this.activity.getString(R.string.function_collect_stores_null));
            } else {
                this.activity.defaultBgView.setContent(R.drawable.test_drive_null, this.activity.getString(R.string.function_stores_null));
            }
            this.activity.defaultBgView.setVisibility(View.VISIBLE);
            this.activity.storesListView.setVisibility(View.GONE);
        }
    }
}
