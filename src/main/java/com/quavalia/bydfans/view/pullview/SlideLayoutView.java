package com.quavalia.bydfans.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides open to the left. The first child is the menu behind (for example a
 * delete button, laid out at the right), the last child the front that covers it. A drag to the
 * left of more than half the menu's width opens the row, anything less closes it again.
 */
public class SlideLayoutView extends FrameLayout {

	public interface SlideCallback {
		/** The row has opened. */
		void onOpened();

		/** The user has started to slide this row. */
		void onSlideStart();
	}

	private SlideCallback callback;
	private boolean open;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float startTranslation;
	private boolean sliding;

	public SlideLayoutView(Context context) {
		this(context, null);
	}

	public SlideLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEventClick(SlideCallback callback) {
		this.callback = callback;
	}

	/** True while the row is open. */
	public boolean getState() {
		return open;
	}

	/** Opens or closes the row at once, telling nobody. */
	public void setState(boolean open) {
		this.open = open;
		View front = getFront();
		if (front != null) {
			front.setTranslationX(open ? -getMenuWidth() : 0);
		}
	}

	public void close() {
		setState(false);
	}

	private View getFront() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private int getMenuWidth() {
		return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startTranslation = open ? -getMenuWidth() : 0;
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				sliding = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (callback != null) {
					callback.onSlideStart();
				}
			}
			break;
		}
		return sliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onInterceptTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!sliding) {
				onInterceptTouchEvent(ev);
			}
			if (sliding && getFront() != null) {
				float t = Math.max(-getMenuWidth(), Math.min(0, startTranslation + ev.getX() - downX));
				getFront().setTranslationX(t);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (sliding) {
				sliding = false;
				View front = getFront();
				boolean nowOpen = front != null && front.getTranslationX() < -getMenuWidth() / 2f;
				setState(nowOpen);
				if (nowOpen && callback != null) {
					callback.onOpened();
				}
				return true;
			}
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
