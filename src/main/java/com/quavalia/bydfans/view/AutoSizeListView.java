/*
 * List view that measures itself tall enough to show every row instead of scrolling, and reports
 * each size change to an optional listener before the normal size handling.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应高度ListView
 * 
 * @see ListView
 */
public class AutoSizeListView extends ListView {

	public interface OnSizeChangeListener {
		void onListSizeChanged(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangeListener mOnSizeChangeListener;

	public AutoSizeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSizeListView(Context context) {
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListView#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The listener runs before super.onSizeChanged; with none set, the change is only passed
		// on.
		if (mOnSizeChangeListener != null) {
			mOnSizeChangeListener.onListSizeChanged(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/* (non-Javadoc)
	 * @see android.widget.ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets the list take the full height of its items; shifting
		// right by 2 keeps the value inside the 30 size bits of a MeasureSpec, so the mode bits
		// stay intact.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
    public void setOnSizeChangListener(OnSizeChangeListener onSizeChangeListener) {
        this.mOnSizeChangeListener = onSizeChangeListener;
    }


}
