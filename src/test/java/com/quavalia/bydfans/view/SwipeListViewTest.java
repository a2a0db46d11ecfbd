/*
 * Tests SwipeListView, a list whose rows slide aside to show a back view. The adapter builds three
 * 480x80 rows: each is a FrameLayout with a 100 px button carrying the id_back id on the right and
 * a full-width text carrying the id_front id over it. swipe presses at x=400 on a row's centre,
 * moves through the midpoint to toX and lifts. frontOf reads the front's translationX, which the
 * tests expect to be -100 when a row is open and 0 when it is closed. The list is measured and
 * laid out at 480x400 so all three rows exist as children.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.slv.SwipeListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeListViewTest {

	private SwipeListView list;

	@Before
	public void setUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new SwipeListView(activity);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new row on each call and ignores convertView, so each child is a
				// distinct view.
				FrameLayout row = new FrameLayout(activity);
				row.setLayoutParams(new AbsListView.LayoutParams(480, 80));
				Button back = new Button(activity);
				back.setId(R.id.id_back);
				back.setText("删除");
				row.addView(back, new FrameLayout.LayoutParams(100, 80, Gravity.RIGHT));
				TextView front = new TextView(activity);
				front.setId(R.id.id_front);
				front.setText("消息 " + position);
				row.addView(front, new FrameLayout.LayoutParams(480, 80));
				return row;
			}
		});
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
	}

	private float frontOf(int position) {
		// The child index equals the adapter position here because three 80 px rows fit in 400 px
		// without scrolling.
		return list.getChildAt(position).findViewById(R.id.id_front).getTranslationX();
	}

	private void swipe(int position, float toX) {
		long t = SystemClock.uptimeMillis();
		View row = list.getChildAt(position);
		float y = (row.getTop() + row.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (400 + toX) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void aSwipedRowStaysOpenUntilAnotherOpensOrTheListCloses() {
		// A 150 px swipe, from 400 to 250, is past half the 100 px back view, so row 1 opens to
		// -100.
		swipe(1, 250);
		assertEquals(-100f, frontOf(1), 0.01f);
		// Opening row 2 must close row 1, so at most one row stays open.
		swipe(2, 250);
		assertEquals(0f, frontOf(1), 0.01f);
		assertEquals(-100f, frontOf(2), 0.01f);
		// closeOpenedItems closes whichever row is open, here row 2.
		list.closeOpenedItems();
		assertEquals(0f, frontOf(2), 0.01f);
	}

	@Test
	public void aShortSwipeSpringsBack() {
		// A 40 px swipe is under half of 100 px, so the row springs back to 0.
		swipe(0, 360);
		assertEquals(0f, frontOf(0), 0.01f);
	}
}
