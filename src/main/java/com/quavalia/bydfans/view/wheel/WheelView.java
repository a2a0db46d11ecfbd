package com.quavalia.bydfans.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The current item sits in the middle; dragging turns the wheel item by
 * item (stopping at the first and the last), a fling keeps it turning, and it always comes to rest
 * on an item. Changes of the current item go to the changing listeners; the scrolling listeners
 * hear when a turn starts and when it has come to rest.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int FRAME_DELAY = 16;

	private WheelAdapter adapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem;
	private int scrollingOffset;
	private int itemHeight;
	private boolean scrolling;
	private float lastTouchY;
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private final LinearLayout itemsParent;
	private final Scroller scroller;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				int delta = lastScrollerY - y;
				lastScrollerY = y;
				if (delta != 0) {
					doScroll(delta);
				}
				if (Math.abs(y - scroller.getFinalY()) < 1 || atEdge(delta)) {
					scroller.forceFinished(true);
				}
			}
			if (!scroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsParent = new LinearLayout(context);
		scroller = new Scroller(context);
		setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		itemHeight = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Out-of-range indexes are clamped to the first or last item; animated turns the wheel there.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		if (index == currentItem) {
			return;
		}
		if (animated) {
			scroller.forceFinished(true);
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, (index - currentItem) * getItemHeight(), 400);
			startScrolling();
			post(animation);
			return;
		}
		scrollingOffset = 0;
		int old = currentItem;
		currentItem = index;
		notifyChanged(old, currentItem);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** A drawable behind the whole wheel. */
	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** A drawable over the current item's row. */
	public void setWheelForeground(int resource) {
		centerDrawable = getResources().getDrawable(resource);
		invalidate();
	}

	/** The colours of the shadows that fade the rows towards the top and the bottom edge. */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	/** The same as setShadowColor. */
	public void setWheelColors(int start, int middle, int end) {
		setShadowColor(start, middle, end);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/** Row height: the first row's measured height, or 40dp when it has none yet. */
	private int getItemHeight() {
		if (itemHeight == 0 && itemsCount() > 0) {
			View row = adapter.getView(0, null, itemsParent);
			row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = row.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	private boolean atEdge(int delta) {
		return delta > 0 && currentItem == 0 || delta < 0 && currentItem == itemsCount() - 1;
	}

	/**
	 * Moves the rows by delta pixels (positive = down, towards the first item). The current item
	 * is always the row nearest the middle; past the first or last item the rows give at most
	 * half a row.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int offset = scrollingOffset + delta;
		int steps = Math.round((float) offset / h);
		int target = Math.max(0, Math.min(itemsCount() - 1, currentItem - steps));
		offset -= (currentItem - target) * h;
		scrollingOffset = Math.max(-h / 2, Math.min(h / 2, offset));
		if (target != currentItem) {
			int old = currentItem;
			currentItem = target;
			notifyChanged(old, currentItem);
		}
		invalidate();
	}

	/** Brings the wheel to rest on the current item. */
	private void justify() {
		scrollingOffset = 0;
		invalidate();
		finishScrolling();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			removeCallbacks(animation);
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				startScrolling();
				lastTouchY = event.getY();
				doScroll(delta);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrolling && Math.abs(velocity) > 500) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, -velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				post(animation);
			} else {
				justify();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * visibleItems;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		int h = getItemHeight();
		int width = getWidth();
		int centerTop = getHeight() / 2 - h / 2;
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View row = adapter.getView(i, null, itemsParent);
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			row.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
			row.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerTop, width, centerTop + h);
			centerDrawable.draw(canvas);
		}
		topShadow.setBounds(0, 0, width, centerTop);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, centerTop + h, width, getHeight());
		bottomShadow.draw(canvas);
	}
}
