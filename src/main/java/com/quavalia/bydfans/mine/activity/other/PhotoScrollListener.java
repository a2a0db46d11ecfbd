/*
 * Starts the next-page photo load when scrolling stops with the last row visible, no load running
 * and activity.hasMore still false. It shows the footer with the refreshing label and a progress
 * indicator, increments activity.page, then calls loadPhotos(3). PhotoLoadTask decrements the page
 * again if that load fails.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class PhotoScrollListener implements AbsListView.OnScrollListener
{
	final MinePhotoActvity activity;

	PhotoScrollListener(MinePhotoActvity activity)
	{
		this.activity = activity;
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
		if (view.getLastVisiblePosition() + 1 == view.getCount() && !activity.loading && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && !activity.hasMore)
		{
			activity.footerView.setVisibility(View.VISIBLE);
			activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
			activity.footerProgress.setVisibility(View.VISIBLE);

			activity.page += 1;
			activity.loadPhotos(3);
		}
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
	}
}
