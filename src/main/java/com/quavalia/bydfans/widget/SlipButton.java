/*
 * Draws an on/off switch as a rounded track with a white knob, and turns touches into state
 * changes. A touch without movement beyond the slop counts as a tap and toggles the switch through
 * performClick. A drag decides the state by which half of the view it is released in. Both paths
 * go through changeTo, which tells the listener only when the state really changes.
 */
package com.quavalia.bydfans.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavalia.bydfans.R;

/**
 * An on/off switch. A tap toggles it; a slide sets it by the side the knob is let go on. Only the
 * user's change is reported to the listener, not setCheck.
 */
public class SlipButton extends View {

	public interface OnSlipChangeListener {
		void onSlipChanged(View v, boolean checked);
	}

	private boolean checked;
	private OnSlipChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float downX;
	private boolean sliding;
	/**
	 * The system's scaled distance a finger may drift before a touch counts as a slide instead of
	 * a tap.
	 */
	private final int touchSlop;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setCheck(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnSlipChangeListener(OnSlipChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A slide ending on the side already shown leaves the state alone and makes no callback.
	 */
	private void changeTo(boolean newState) {
		if (newState != checked) {
			checked = newState;
			invalidate();
			if (listener != null) {
				listener.onSlipChanged(this, checked);
			}
		}
	}

	@Override
	public boolean performClick() {
		// Toggles first, then lets View run any click listener and accessibility event.
		changeTo(!checked);
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			sliding = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once passed, the slop marks a slide for the rest of the gesture, even if the finger
			// comes back.
			if (Math.abs(event.getX() - downX) > touchSlop) {
				sliding = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (sliding) {
				// On a view 100 wide, releasing at x 70 turns the switch on and at x 30 turns it
				// off.
				changeTo(event.getX() > getWidth() / 2f);
			} else {
				performClick();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Asks for 50x30 dp unless the parent dictates, e.g. at density 2 this is 100x60 px.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2f;
		paint.setColor(getResources().getColor(checked ? R.color.view_slip_on : R.color.view_slip_off));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob rests at the right end when checked, with its radius 2 px smaller than half the
		// height to leave a rim of track.
		canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
	}
}
