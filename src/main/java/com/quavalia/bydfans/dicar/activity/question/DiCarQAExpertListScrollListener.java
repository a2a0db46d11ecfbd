/*
 * Starts a load-more on the expert list when scrolling stops with the last row visible, no load
 * running and noMoreData false.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class DiCarQAExpertListScrollListener implements AbsListView.OnScrollListener {
	final DiCarQAExpertListActivity activity;

	DiCarQAExpertListScrollListener(DiCarQAExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (scrollState == SCROLL_STATE_IDLE && !activity.loading && !activity.noMoreData) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// The footer is shown with the refreshing label and progress first. loadData(3) is
				// the load-more mode that DiCarQAExpertListRequest handles.
				activity.loadData(3);
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
