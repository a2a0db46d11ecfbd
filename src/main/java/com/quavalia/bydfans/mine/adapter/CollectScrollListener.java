/*
 * Scroll listener for QaListAdapter's list that stops both image loaders while the list moves and
 * resumes the visible images once it settles. It sets the isTouching flag, and
 * CollectTouchListener sets isScrolling; images resume only when the listener that clears its flag
 * last finds the other flag already false.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CollectScrollListener implements OnScrollListener {

	final QaListAdapter adapter;

	CollectScrollListener(QaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int state) {
		// Reaching the last row and coming to rest sends the collect-list refresh broadcast; for
		// example, with 20 rows the last visible position 19 gives 19 + 1 == 20.
		if ((v.getLastVisiblePosition() + 1) == v.getCount()) {
			if (state == OnScrollListener.SCROLL_STATE_IDLE) {
				adapter.context
						.sendBroadcast(new Intent(
								"com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list.collect"));
			}
		}
		switch (state) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			adapter.isTouching = false;
			if (!adapter.isScrolling) {
				adapter.resumeVisibleImages();
			}
			break;
		// A drag also collapses the expanded item, while a fling only stops the loaders.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.isTouching = true;
			adapter.portraitLoader.stop();
			adapter.picLoader.stop();
			adapter.collapseItem();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.isTouching = true;
			adapter.portraitLoader.stop();
			adapter.picLoader.stop();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
