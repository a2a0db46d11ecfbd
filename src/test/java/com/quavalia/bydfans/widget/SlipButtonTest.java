/*
 * Tests the SlipButton toggle: setCheck changes the state without calling the listener, while a
 * click or a drag that changes the state reports it once. The button is laid out at 100x60 with no
 * measure pass, which gives the touch coordinates their meaning. changes records each reported
 * state in order.
 */
package com.quavalia.bydfans.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlipButtonTest {

	@Test
	public void userChangesAreReportedButSetCheckIsSilent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlipButton button = new SlipButton(activity);
		button.layout(0, 0, 100, 60);
		final StringBuilder changes = new StringBuilder();
		button.setOnSlipChangeListener(new SlipButton.OnSlipChangeListener() {
			@Override
			public void onSlipChanged(View v, boolean checked) {
				changes.append(checked).append(';');
			}
		});
		// The silent set logs nothing, so the log starts with the click's "false;".
		button.setCheck(true);
		assertTrue(button.isChecked());
		button.performClick();
		assertFalse(button.isChecked());
		// Slid to the right half it ends on; slid there again nothing changes.
		for (int i = 0; i < 2; i++) {
			long t = SystemClock.uptimeMillis();
			// x=90 lies past 50, the middle of the 100 px width; only the first pass changes the
			// state, so the log gains a single "true;".
			button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 30, 0));
			button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 90, 30, 0));
			button.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 30, 0));
		}
		assertTrue(button.isChecked());
		assertEquals("false;true;", changes.toString());
	}
}
