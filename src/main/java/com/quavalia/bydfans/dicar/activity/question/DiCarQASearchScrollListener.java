/*
 * Requests the next search page when the list stops scrolling with its last row visible.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class DiCarQASearchScrollListener implements AbsListView.OnScrollListener {
	final DiCarQASearchActivity activity;

	DiCarQASearchScrollListener(DiCarQASearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (scrollState == SCROLL_STATE_IDLE && !activity.isLoading && !activity.noMoreData) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerText.setText(activity.getString(R.string.pull_to_refresh_refreshing_label));
				// isLoading is set before the request, so later idle events cannot start a second
				// load. DiCarQASearchRequest clears it when a load-more succeeds or fails.
				activity.isLoading = true;
				activity.loadSearchResults(activity.searchEdit.getText().toString(), activity.pageIndex + 1, false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
