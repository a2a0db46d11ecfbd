/*
 * Fetches one page of stores for ChoiceStoreActivity and merges it into the activity's shared
 * list. sendRequest calls BookingService.getStoreList for request type 1, otherwise the paged
 * queryDealerList. onSuccess clears the list on page 1, appends, toggles the empty view and
 * creates or notifies the adapter; onFail shows retry only when nothing is loaded yet. Both
 * outcomes end the pull refresh.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.repair.adapter.StoreAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class StoreListRequestTask extends RequestTask {
	final ChoiceStoreActivity activity;
	final int page;

	StoreListRequestTask(ChoiceStoreActivity activity, int page) {
		super();
		this.activity = activity;
		this.page = page;
	}

	@Override
	public ResponseBean sendRequest() {
		ResponseBean response = null;
		if (ChoiceStoreActivity.requestType == 1) {
			BookingService service = new BookingService();
			response = service.getStoreList(activity.carId,
					activity.city.getProvinceId(),
					activity.city.getCityId());
		} else {
			// The page number is sent as a string, e.g. a pull-up after page 2 sends "3".
			response = activity.service.queryDealerList(activity.carId,
					activity.city.getProvinceId(),
					activity.city.getCityId() , "" + page, "0", "0", "1", "20");
		}
		return response;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		activity.listView.onRefreshComplete();
		// The object must be a non-null list, since addAll below throws on null.
		ArrayList<StoresBean> stores = (ArrayList<StoresBean>) responseBean
				.getObject();
		// Page 1 comes from a pull-down, so old items are dropped before appending.
		if (page == 1) {
			activity.stores.clear();
		}
		activity.stores.addAll(stores);
		if (activity.stores.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.emptyView.setVisibility(View.GONE);
			// The adapter is created once, on the first non-empty result. Later results only
			// notify it, because it holds this same stores list.
			if (activity.adapter == null) {
				activity.adapter = new StoreAdapter(activity,
						activity.stores);
				activity.listView
						.getRefreshableView()
						.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		}
		// Recorded only here on success, so onPullToUpRefresh asks for the page after the last one
		// that arrived.
		activity.currentPage = page;
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		if (activity.stores.size() == 0) {
			activity.retryView.setVisibility(View.VISIBLE);
		}
		activity.listView.onRefreshComplete();
	}
}
