package com.quavalia.bydfans.view.slv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.quavalia.bydfans.R;

/**
 * A list whose rows swipe open: each row has a front view (id id_front) over a back view (id
 * id_back, for example holding a remove button). Swiping a row left by more than half the back's
 * width leaves it open; one row is open at a time.
 */
public class SwipeListView extends ListView {

	private final int touchSlop;
	private int openedPosition = INVALID_POSITION;
	private int swipePosition = INVALID_POSITION;
	private View swipeFront;
	private float downX;
	private float downY;
	private float startTranslation;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Closes the open row. */
	public void closeOpenedItems() {
		openedPosition = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.id_front);
			if (front != null) {
				front.setTranslationX(0);
			}
		}
	}

	/** Called when an operation on a row has finished: the rows close. */
	public void onRefreshComplete() {
		closeOpenedItems();
	}

	private static int backWidth(View row) {
		View back = row.findViewById(R.id.id_back);
		View remove = row.findViewById(R.id.id_remove);
		if (remove != null && remove.getWidth() > 0) {
			return remove.getWidth();
		}
		return back == null ? 0 : back.getWidth();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Recycled rows take the open state of the position they now show.
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View front = row.findViewById(R.id.id_front);
			if (front != null && !swiping) {
				front.setTranslationX(getFirstVisiblePosition() + i == openedPosition ? -backWidth(row) : 0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			swipePosition = pointToPosition((int) downX, (int) downY);
			View row = swipePosition == INVALID_POSITION ? null : getChildAt(swipePosition - getFirstVisiblePosition());
			swipeFront = row == null ? null : row.findViewById(R.id.id_front);
			startTranslation = swipeFront == null ? 0 : swipeFront.getTranslationX();
			if (openedPosition != INVALID_POSITION && openedPosition != swipePosition) {
				closeOpenedItems();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (swipeFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
			}
			break;
		}
		return swiping || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE) {
			onInterceptTouchEvent(ev);
			if (swiping) {
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		int width = backWidth(getChildAt(swipePosition - getFirstVisiblePosition()));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			swipeFront.setTranslationX(Math.max(-width, Math.min(0, startTranslation + ev.getX() - downX)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean open = swipeFront.getTranslationX() < -width / 2f;
			swipeFront.setTranslationX(open ? -width : 0);
			openedPosition = open ? swipePosition : INVALID_POSITION;
			swiping = false;
			swipeFront = null;
			break;
		}
		return true;
	}
}
