/*
 * ListView that measures itself to the full height of all its rows, so it can sit inside a
 * scrolling parent, and reports size changes to an optional listener.
 */
package com.quavalia.bydfans.home.functions.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重新计算listview的高度.
 */
public class CaculSizeListView extends ListView {

	private SizeChangeListener sizeListener;

	public CaculSizeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CaculSizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CaculSizeListView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeListener != null) {
			sizeListener.onListSizeChanged(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, and AT_MOST lets the
		// ListView measure every row and take their total height instead of the parent's bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnSizeChangListener(SizeChangeListener sizeListener) {
		this.sizeListener = sizeListener;
	}

	public interface SizeChangeListener {
		public void onListSizeChanged(int w, int h, int oldw, int oldh);
	}
}
