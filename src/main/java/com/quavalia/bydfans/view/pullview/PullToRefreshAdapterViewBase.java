/*
 * Supplies the pull-readiness checks for a pull-to-refresh base whose refreshable view is an
 * AbsListView, and acts as that list's scroll listener. Each constructor registers this object
 * with the list after the base constructor has built it. Listeners set through setOnScrollListener
 * then get forwarded calls instead of replacing this one. The two readiness checks compare the
 * first and last child with the list's padding, and onScroll tracks whether the end of the data is
 * in view so it can report each arrival once.
 */
package com.quavalia.bydfans.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh around a list: a pull down is ready at the first row, a pull up at the last.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase implements AbsListView.OnScrollListener {

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// The base constructor has already built the list through createRefreshableView, and each
		// constructor repeats this registration.
		getListView().setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
		getListView().setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getListView().setOnScrollListener(this);
	}

	/**
	 * The cast is unchecked, so the subclass's createRefreshableView must return an AbsListView.
	 */
	private AbsListView getListView() {
		return (AbsListView) getRefreshableView();
	}

	/** The list keeps this view as its scroll listener and passes the calls on. */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/** True when the last row is shown in full (or the list is empty). */
	public boolean isAtBottom() {
		return isReadyForPullUp();
	}

	@Override
	protected boolean isReadyForPullDown() {
		AbsListView list = getListView();
		Adapter adapter = list.getAdapter();
		// With no adapter, no items or no laid-out rows there is nothing to scroll, so both
		// directions count as ready.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// The first row must be position 0 and its top no higher than the top padding, so a row
		// scrolled up by even one pixel gives false.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		AbsListView list = getListView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// The last adapter position must be on screen, and the last child's bottom must then fit
		// inside the padded height. For example, height 800, bottom padding 10 and child bottom
		// 795 gives false.
		int last = list.getCount() - 1;
		if (list.getLastVisiblePosition() < last) {
			return false;
		}
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		return lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLastItemVisibleListener != null) {
			// Example: first 7 with 5 visible out of 12 total gives 7 + 5 = 12 >= 12, so the end
			// is in view.
			boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			// Told once each time the end comes into view.
			if (visible && !lastItemVisible) {
				onLastItemVisibleListener.onLastItemVisible();
			}
			lastItemVisible = visible;
		}
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
