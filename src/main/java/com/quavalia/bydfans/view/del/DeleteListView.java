/*
 * List view that leaves horizontal swipes to its children. onInterceptTouchEvent returns false
 * while shouldInterceptTouch reports a sideways swipe in progress; otherwise it defers to
 * ListView's normal interception. isSwiping carries that state until the finger lifts or the
 * gesture is cancelled.
 */
package com.quavalia.bydfans.view.del;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DeleteListView extends ListView {

	private float downX;
	private float downY;

	public boolean isSwiping = false;

	/**
	 * Horizontal movement in pixels, between two move events, that must be exceeded before the
	 * gesture counts as a swipe.
	 */
	private final float touchSlop = 10;

	public DeleteListView(Context context) {
		super(context);
	}

	public DeleteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptType = shouldInterceptTouch(ev);
		if (!interceptType) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		return super.performItemClick(view, position, id);
	}

	// Returns false once a horizontal swipe has started, so the list leaves
	// the gesture to its children until the finger is lifted.
	private boolean shouldInterceptTouch(MotionEvent ev) {
		boolean interceptType = false;

		final float x = ev.getX();
		final float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = x;
			this.downY = y;
			interceptType = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSwiping) {
				break;
			}
			final float dx = Math.abs(downX - x);
			final float dy = Math.abs(downY - y);
			// The reference point moves with each event, so dx and dy compare consecutive move
			// events, not the press point.
			downX = x;
			downY = y;
			// For example, previous point (100, 200) and current (115, 204) give dx 15 and dy 4,
			// so a swipe starts and later moves are not intercepted.
			if (dx > dy && dx > touchSlop) {
				isSwiping = true;
				break;
			}
			interceptType = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isSwiping = false;
			interceptType = true;
			break;
		default:
			interceptType = true;
			break;
		}

		return interceptType;
	}
}
