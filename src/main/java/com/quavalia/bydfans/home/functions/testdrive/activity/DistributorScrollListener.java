/*
 * Asks DistributorActivity for more dealers when the list comes to rest with its last row visible.
 * This happens only while no load is running, more pages remain, and the list is paged, meaning
 * there is no car id or there is a car type.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class DistributorScrollListener implements AbsListView.OnScrollListener {
	final DistributorActivity activity;

	DistributorScrollListener(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// The car test mirrors DistributorListCallback, where a car id without a type gets the
		// unpaged booking store list.
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& !activity.isLoading && scrollState == SCROLL_STATE_IDLE
				&& !activity.isLastPage
				&& (TextUtils.isEmpty(activity.carId)
						|| !TextUtils.isEmpty(activity.carType))) {
			// The footer switches to its spinner and loading text before loadStores is called with
			// 2 and false.
			activity.footerProgress
			.setVisibility(View.VISIBLE);
			activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
			activity
			.loadStores(2,
					false);
		}
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}
}
