/*
 * Tests WheelView with a twelve-item month adapter showing five rows in a 300x200 area. The drag
 * test expects 40 px per row (200 / 5). The changing and scrolling listeners append to events, so
 * each test checks the exact sequence of old>new changes and start and end markers. Touch events
 * go straight to onTouchEvent, with no dispatch through parents. A last test builds
 * DateTimePickerPopup with two different values and checks the hour inside its selected time
 * string.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.wheel.OnWheelChangedListener;
import com.quavalia.bydfans.view.wheel.OnWheelScrollListener;
import com.quavalia.bydfans.view.wheel.WheelAdapter;
import com.quavalia.bydfans.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

	private WheelView wheel;
	private final StringBuilder events = new StringBuilder();

	/**
	 * Twelve items; index i is labelled i+1 followed by the month character. The layout and text
	 * ids tell the base adapter which view to fill.
	 */
	static class Months extends WheelAdapter {
		Months(Context context) {
			super(context, R.layout.wheel_item, R.id.wheel_txt_item);
		}

		@Override
		public int getItemsCount() {
			return 12;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (index + 1) + "月";
		}
	}

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		wheel = new WheelView(activity);
		wheel.setViewAdapter(new Months(activity));
		wheel.setVisibleItems(5);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 300, 200);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				events.append(oldValue).append(">").append(newValue).append(";");
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				events.append("start;");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				events.append("end;");
			}
		});
	}

	@Test
	public void setCurrentItemClampsToTheEnds() {
		// 20 is past the last index 11 and clamps there, and -3 clamps to 0; each clamped set
		// still fires one change, giving "0>11;11>0;".
		wheel.setCurrentItem(20);
		assertEquals(11, wheel.getCurrentItem());
		wheel.setCurrentItem(-3);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals("0>11;11>0;", events.toString());
	}

	@Test
	public void dragUpTurnsTheWheelRowByRowAndStopsAtTheEnd() {
		long t = SystemClock.uptimeMillis();
		// Drags from y=180 to 100 in two 40 px steps: 80 px at 40 px per row turns the wheel two
		// rows, reporting 0>1 and 1>2 between start and end.
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 180, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 150, 140, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 150, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 150, 100, 0));
		assertEquals(2, wheel.getCurrentItem());
		assertEquals("start;0>1;1>2;end;", events.toString());

		// From item 10, a 160 px drag would go four rows to 14, but the wheel stops at the last
		// item, 11.
		wheel.setCurrentItem(10);
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_DOWN, 150, 190, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 150, 110, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1800, MotionEvent.ACTION_MOVE, 150, 30, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 150, 30, 0));
		assertEquals(11, wheel.getCurrentItem());
	}

	@Test
	public void dateTimePopupStartsAtTheCurrentHour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String five = new DateTimePickerPopup(activity, 5).getSelectedTime();
		String six = new DateTimePickerPopup(activity, 6).getSelectedTime();
		// The expected hour is the current hour of day, raised to at least 1 and zero-padded; e.g.
		// at hour 0 it is "01", at hour 9 "09".
		String hour = String.format("%02d", Math.max(1, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
		// Characters 11 to 13 of the selected time hold the hour, and the same hour is expected
		// whether the popup was given 5 or 6.
		assertEquals(hour, five.substring(11, 13));
		assertEquals(hour, six.substring(11, 13));
	}
}
