/*
 * Tests a swipe-to-reveal row: SlideLayoutView holds a 120 px delete button at the right, under a
 * full-width 480 px front text view, and a left swipe shifts the front through its translationX.
 * swipe sends a down, a midpoint move, the end move and an up along y=40, the middle of the 80 px
 * row. The callback appends to events, so the tests check which callbacks ran and in what order,
 * alongside getState and the front's offset.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideLayoutViewTest {

	private SlideLayoutView row;
	private TextView front;
	private final StringBuilder events = new StringBuilder();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		row = new SlideLayoutView(activity);
		Button delete = new Button(activity);
		delete.setText("删除");
		// The button added first lies under the front view added after it; its 120 px width is the
		// open offset the tests expect.
		row.addView(delete, new FrameLayout.LayoutParams(120, 80, Gravity.RIGHT));
		front = new TextView(activity);
		front.setText("收藏的帖子");
		row.addView(front, new FrameLayout.LayoutParams(480, 80));
		activity.setContentView(row);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 480, 80);
		row.setEventClick(new SlideLayoutView.SlideCallback() {
			@Override
			public void onOpened() {
				events.append("opened;");
			}

			@Override
			public void onSlideStart() {
				events.append("start;");
			}
		});
	}

	private void swipe(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 40, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 40, 0));
	}

	@Test
	public void swipeLeftPastHalfTheMenuOpensTheRow() {
		// A 150 px left swipe exceeds half the 120 px menu (60 px), so the row snaps fully open to
		// -120 and reports onSlideStart then onOpened.
		swipe(400, 250);
		assertTrue(row.getState());
		assertEquals(-120f, front.getTranslationX(), 0.01f);
		assertEquals("start;opened;", events.toString());
		// close() must reset both the state and the translation to 0.
		row.close();
		assertFalse(row.getState());
		assertEquals(0f, front.getTranslationX(), 0.01f);
	}

	@Test
	public void shortSwipeSpringsBack() {
		// A 40 px swipe stays under the 60 px half-menu threshold, so the row springs back; the
		// slide still started, but no open is reported.
		swipe(400, 360);
		assertFalse(row.getState());
		assertEquals(0f, front.getTranslationX(), 0.01f);
		assertEquals("start;", events.toString());
	}
}
