/*
 * Loads one page of dealers for DistributorActivity and writes the outcome straight into that
 * activity's fields: stores, the loading and last-page flags, the footer views, the empty view and
 * the adapter. sendRequest picks the service from the activity's carId and carType. onSuccess then
 * either replaces the list on a refresh or appends to it. onFail only clears the loading flag,
 * ends a pending refresh and shows the server message.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DistributorListCallback extends RequestTask {
	final int page;
	final boolean refresh;
	final DistributorActivity activity;

	DistributorListCallback(DistributorActivity activity, int page,
			boolean refresh) {
		super();
		this.activity = activity;
		this.page = page;
		this.refresh = refresh;
	}

	@Override
	public ResponseBean sendRequest() {

		// When neither city field is set, both are written back to the activity as "-1", so the
		// request always carries city values.
		if (activity.cityName == null && activity.cityCode == null) {
			activity.cityName = "-1";
			activity.cityCode = "-1";
		}
		// A car id with no car type uses the booking store list, which takes no page number. Any
		// other mix queries dealers by area for the given page.
		if (!TextUtils.isEmpty(activity.carId)
				&& TextUtils.isEmpty(activity.carType)) {
			return new BookingService().getStoreList(activity.carId,
					activity.cityName, activity.cityCode);
		} else {
			return new DealerApi().queryDealerListByArea(activity.cityName,
					activity.cityCode, activity.carType,
					String.valueOf(page));
		}
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		// The footer is reset to its idle state first, and the checks below then decide whether
		// this was the last page.
		activity.footerView.setVisibility(View.VISIBLE);
		activity.isLoading = false;
		activity.isLastPage = false;
		activity.footerProgress.setVisibility(View.GONE);
		activity.footerText
				.setText(R.string.pull_to_refresh_down_label);
		ArrayList<StoresBean> temp = (ArrayList<StoresBean>) rb
				.getObject();
		// A refresh replaces the whole list and ends the pull-to-refresh. A paged load appends to
		// the current list.
		if (refresh) {
			activity.stores = temp;
			activity.storesListView.onRefreshComplete();
		} else {
			activity.stores.addAll(temp);
		}
		// An empty list shows the empty view. Fewer than 20 items on the page, for example 15,
		// marks the last page.
		if (activity.stores.size() == 0) {
			activity.defaultBgView.setContent(
					R.drawable.test_drive_null,
					activity.getString(R.string.function_stores_null));
			activity.defaultBgView.setVisibility(View.VISIBLE);
		} else if (temp.size() < Integer
				.parseInt("20")) {
			activity.isLastPage = true;
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerText.setText(R.string.no_more_book2);
		}
		// The adapter is given the final list after either path, so the shown rows always match
		// stores.
		activity.storesAdapter.setStores(activity.stores);
	}

	@Override
	public void onFail(ResponseBean rb) {
		// Clearing isLoading lets DistributorScrollListener ask for another page.
		activity.isLoading = false;
		if (refresh) {
			activity.storesListView.onRefreshComplete();
		}
		ToastUtils.showToast(activity, rb.getInfo());
	}
}
