/*
 * Starts loading the next answer page on the Q&A detail screen when the list comes to rest with
 * its last row visible.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class DiCarQADetailScrollListener implements AbsListView.OnScrollListener {
	final DiCarQADetailActivity activity;

	DiCarQADetailScrollListener(DiCarQADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getLastVisiblePosition is zero-based, so adding one equals getCount only when the final
		// row of the list is on screen.
		if (view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (scrollState == SCROLL_STATE_IDLE && !activity.isLoading && !activity.hasMoreData) {
				activity.pullFooterView.setVisibility(View.VISIBLE);
				activity.pullFooterText.setText(R.string.pull_to_refresh_refreshing_label);
				activity.pullFooterProgress.setVisibility(View.VISIBLE);
				// pageIndex is advanced before loadAnswers(3) is called, and the grey background
				// is hidden after the call.
				activity.pageIndex++;
				activity.loadAnswers(3);
				activity.grayBgView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
