/*
 * Reacts to scroll-state changes of the question list through the adapter's shared fields. When
 * the list settles on its last row, it broadcasts a load-more request whose action depends on
 * listType. During a touch scroll or fling it stops both image loaders and slides the sign image
 * down. Once idle, it reloads visible images unless a finger is still down and bounces the sign
 * image back.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ViewUtils;

class QaScrollListener implements AbsListView.OnScrollListener {
	QaScrollListener(DiCarQaAdapter adapter) {
		this.adapter = adapter;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Last visible position + 1 equal to the count means the final row is on screen; testing
		// only at idle sends one request per settled scroll.
		if (view.getLastVisiblePosition() + 1 == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动到底部时加载更多
			switch (adapter.listType) {
			case 1:
				adapter.context2.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list.more"));
				break;
			case 2:
				adapter.context2.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.activity.QandAListActivity.reflush.list.more.car"));
				break;
			case 3:
				adapter.context2.sendBroadcast(new Intent("com.quavalia.bydfans.mine.activity.my.MineQandAListActivity.reflush.list.more.mine"));
				break;
			}
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.scrolling = false;
			if (!adapter.touching)
				adapter.loadVisibleImages();
			if (!adapter.barVisible && adapter.hasSignImage) {
				adapter.barVisible = true;
				// Slides back from 100dp below the resting y; barVisible limits this to once per
				// hide.
				AnimationHelper.translateVerticalBounce(adapter.signImage, adapter.location[1] + ViewUtils.dp2px(adapter.context2, 100.0F), adapter.location[1]);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (adapter.barVisible && adapter.hasSignImage) {
				adapter.barVisible = false;
				// A fling moves the image 130dp down, a touch scroll 100dp.
				AnimationHelper.translateVertical(adapter.signImage, adapter.location[1], adapter.location[1] + ViewUtils.dp2px(adapter.context2, 130.0F));
			}
			adapter.scrolling = true;
			adapter.portraitLoader.stop();
			adapter.backgroundLoader.stop();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (adapter.barVisible && adapter.hasSignImage) {
				adapter.barVisible = false;
				AnimationHelper.translateVertical(adapter.signImage, adapter.location[1], adapter.location[1] + ViewUtils.dp2px(adapter.context2, 100.0F));
			}
			adapter.scrolling = true;
			adapter.portraitLoader.stop();
			adapter.backgroundLoader.stop();
			break;
		}
	}
}
