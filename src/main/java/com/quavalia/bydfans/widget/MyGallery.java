/*
 * Replaces the Gallery's fling with a single directional key press, so every fling moves the
 * selection by exactly one item, whatever its speed.
 */
package com.quavalia.bydfans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one item per fling instead of sliding through several.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger that ends right of where it started means previous (left). Missing events count
		// as a move right.
		boolean toLeft = e2 != null && e1 != null && e2.getX() > e1.getX();
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true consumes the fling, so the Gallery's own momentum scroll never runs.
		return true;
	}
}
