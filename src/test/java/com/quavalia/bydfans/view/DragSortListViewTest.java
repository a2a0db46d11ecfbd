/*
 * Robolectric tests drive a DragSortListView of four string rows with synthetic touch sequences,
 * then check the backing list after each gesture. setUp lays the list out at a fixed 480x800 so
 * that its child rows have real bounds. It also wires the drop and remove listeners to edit the
 * shared items list and notify the adapter, so each assertion reads that list directly. The drag
 * helper presses at x=100 on a row's centre, can wait out the long-press timeout on the main
 * looper, then sends one move and an up at the target.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import com.quavalia.bydfans.view.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragSortListViewTest {

	private DragSortListView list;
	private ArrayAdapter<String> adapter;
	private final List<String> items = new ArrayList<String>(Arrays.asList("A", "B", "C", "D"));

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new DragSortListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Measuring and laying out by hand gives the children positions; without it rowCenter
		// would read zero bounds.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// A drop moves the item by removing it at from and inserting it at to; e.g.
				// drop(0, 2) on A,B,C,D gives B,C,A,D, as the first test expects.
				String item = items.remove(from);
				items.add(to, item);
				adapter.notifyDataSetChanged();
			}
		});
		list.setRemoveListener(new DragSortListView.RemoveListener() {
			@Override
			public void remove(int which) {
				items.remove(which);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Uses getChildAt, so position is a child index; it matches the adapter position only while
	 * the list is unscrolled, as here with four short rows in 800 px.
	 */
	private float rowCenter(int position) {
		View row = list.getChildAt(position);
		return (row.getTop() + row.getBottom()) / 2f;
	}

	private void drag(int position, float toX, float toY, boolean longPress) {
		long t = SystemClock.uptimeMillis();
		float y = rowCenter(position);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		if (longPress) {
			// Idles the main looper 50 ms past the long-press timeout so the delayed long-press
			// callback fires before the move arrives.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, toX, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void longPressAndDragMovesTheRow() {
		drag(0, 100, rowCenter(2), true);
		assertEquals(Arrays.asList("B", "C", "A", "D"), items);
	}

	@Test
	public void withoutLongPressOrWithDragDisabledNothingMoves() {
		// The first drag has no long press, so it must not start; after that, drag disabled blocks
		// even the long-pressed drag.
		drag(0, 100, rowCenter(2), false);
		list.setDragEnabled(false);
		drag(0, 100, rowCenter(2), true);
		assertEquals(Arrays.asList("A", "B", "C", "D"), items);
	}

	@Test
	public void draggedFarSidewaysTheRowIsRemoved() {
		// The row keeps its height while x goes from 100 to 450, a sideways drag that the list
		// treats as removal of row 1 ("B").
		drag(1, 450, rowCenter(1), true);
		assertEquals(Arrays.asList("A", "C", "D"), items);
	}
}
