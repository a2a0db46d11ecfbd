/*
 * Loads the next page of search results when scrolling stops with the last row visible, no load in
 * progress and noMore unset.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class SearchScrollListener implements AbsListView.OnScrollListener {
	SearchScrollListener(SearchAllActivity context) {
		activity = context;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& !activity.isLoading
				&& scrollState == SCROLL_STATE_IDLE && !activity.noMore) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.footerText.setText(activity
					.getString(R.string.pull_to_refresh_refreshing_label));
			// isLoading is set before search is called, so further idle events cannot request the
			// same page twice. page + 1 asks for the following page.
			activity.isLoading = true;
			activity.search(activity.searchEdit.getText().toString(), activity.page + 1,
					false);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private final SearchAllActivity activity;
}
