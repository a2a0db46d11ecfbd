/*
 * LinearLayout that reports size changes to one optional listener after the normal handling; its
 * measure and layout overrides only call the superclass.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

	private OnSizeChangedListener sizeChangedListener;

	public CustomLinearLayout(Context context) {
		super(context);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Unlike the auto-size list and grid views, the listener here runs after
		// super.onSizeChanged; with none set, the change is only applied.
		if (sizeChangedListener != null) {
			sizeChangedListener.onLayoutSizeChanged(w, h, oldw, oldh);
		}
	}

	public void setOnSizeChangedListener(
			OnSizeChangedListener onSizeChangedListener) {
		this.sizeChangedListener = onSizeChangedListener;
	}
	/**
	 * Receives the new and old width and height of the layout in pixels.
	 */
	public interface OnSizeChangedListener {
		void onLayoutSizeChanged(int w, int h, int oldw, int oldh);
	}
}
