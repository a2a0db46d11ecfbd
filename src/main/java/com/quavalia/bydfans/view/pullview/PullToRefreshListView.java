/*
 * Supplies a ListView as the refreshable view and passes size changes on to one optional listener.
 * The list is built with the layout's attributes and given the platform list id.
 * getRefreshableView narrows the return type so callers get a ListView without casting.
 */
package com.quavalia.bydfans.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a plain ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	/** Gets w, h, oldw, oldh when the view's size changes (for example when the keyboard opens). */
	public interface ScrollChangedListener {
		void onScrollChanged(int w, int h, int oldw, int oldh);
	}

	private ScrollChangedListener sizeChangeListener;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// The same AttributeSet the base read ptrMode from also configures this ListView.
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public ListView getRefreshableView() {
		return (ListView) super.getRefreshableView();
	}

	public void setOnSizeChangListener(ScrollChangedListener listener) {
		sizeChangeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This runs after the superclass handling, and with no listener set the change only goes
		// to the superclass.
		if (sizeChangeListener != null) {
			sizeChangeListener.onScrollChanged(w, h, oldw, oldh);
		}
	}
}
