package com.quavalia.bydfans.view.dslv;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press picks a row up, it follows the finger and is
 * dropped on the row under the finger (DropListener.drop(from, to)); a picked-up row let go more
 * than half the width sideways is removed (RemoveListener.remove). Near the top or bottom edge the
 * list scrolls at the speed the DragScrollProfile gives. Positions exclude header views.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	public interface DragScrollProfile {
		/** weight: 0..1, how deep the finger is in the edge zone; returns pixels per millisecond. */
		float getSpeed(float weight, long time);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private DragScrollProfile dragScrollProfile;
	private boolean dragEnabled = true;

	private final int touchSlop;
	private int dragPosition = INVALID_POSITION;
	private View dragView;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private long lastScrollTime;
	private boolean pressPending;

	private final Runnable startDrag = new Runnable() {
		@Override
		public void run() {
			pressPending = false;
			int position = pointToPosition((int) downX, (int) downY);
			if (position == INVALID_POSITION || !isMovable(position)) {
				return;
			}
			dragPosition = position;
			dragView = getChildAt(position - getFirstVisiblePosition());
			if (dragView != null) {
				dragView.setAlpha(0.7f);
			}
			lastScrollTime = SystemClock.uptimeMillis();
			postDelayed(edgeScroll, 16);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	};

	// runs every 16 ms (a frame) of a drag, so the list keeps scrolling while the finger rests in the edge zone
	private final Runnable edgeScroll = new Runnable() {
		@Override
		public void run() {
			scrollAtEdge();
		}
	};

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setDragScrollProfile(DragScrollProfile profile) {
		dragScrollProfile = profile;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	private boolean isMovable(int position) {
		return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
	}

	private boolean isDragging() {
		return dragPosition != INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			pressPending = true;
			postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
		} else if (pressPending && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			// a tap that a row's own view took (a card, its check box) ends before the long press
			pressPending = false;
			removeCallbacks(startDrag);
		}
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (pressPending && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_MOVE && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop)) {
			pressPending = false;
			removeCallbacks(startDrag);
		}
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		lastX = ev.getX();
		lastY = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (dragView != null) {
				dragView.setTranslationX(lastX - downX);
				dragView.setTranslationY(lastY - downY);
			}
			scrollAtEdge();
			break;
		case MotionEvent.ACTION_UP:
			finishDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			finishDrag(false);
			break;
		}
		return true;
	}

	private void scrollAtEdge() {
		removeCallbacks(edgeScroll);
		if (dragScrollProfile == null || !isDragging()) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		long dt = now - lastScrollTime;
		lastScrollTime = now;
		float zone = getHeight() / 6f;
		float weight = 0;
		int direction = 0;
		if (lastY < zone) {
			weight = (zone - lastY) / zone;
			direction = -1;
		} else if (lastY > getHeight() - zone) {
			weight = (lastY - (getHeight() - zone)) / zone;
			direction = 1;
		}
		if (direction != 0 && dt > 0) {
			float speed = dragScrollProfile.getSpeed(Math.min(1f, weight), dt);
			int dy = (int) Math.min(getHeight(), speed * dt);
			if (dy > 0) {
				scrollListBy(direction * dy);
			}
		}
		postDelayed(edgeScroll, 16);
	}

	private void finishDrag(boolean drop) {
		int from = dragPosition;
		dragPosition = INVALID_POSITION;
		if (dragView != null) {
			dragView.setTranslationX(0);
			dragView.setTranslationY(0);
			dragView.setAlpha(1f);
			dragView = null;
		}
		if (!drop) {
			return;
		}
		int headers = getHeaderViewsCount();
		if (Math.abs(lastX - downX) > getWidth() / 2f) {
			if (removeListener != null) {
				removeListener.remove(from - headers);
			}
			return;
		}
		int to = pointToPosition(getWidth() / 2, (int) lastY);
		if (to == INVALID_POSITION) {
			to = lastY < 0 || getChildCount() > 0 && lastY < getChildAt(0).getTop()
					? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		to = Math.max(headers, Math.min(getCount() - getFooterViewsCount() - 1, to));
		if (to != from && dropListener != null) {
			dropListener.drop(from - headers, to - headers);
		}
	}
}
