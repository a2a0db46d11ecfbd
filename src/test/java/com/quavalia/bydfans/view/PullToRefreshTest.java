/*
 * Tests the pull-to-refresh list: touch gestures on a 480x800 PullToRefreshListView with an empty
 * adapter must call the down or up refresh callback and update the header or footer text. pull
 * sends a down, five evenly spaced moves and an up, so the view sees a gradual drag rather than a
 * jump. header reads the text view inside the loading header. The tests compare that text against
 * the idle, loading and no-more labels, and compare the calls log against the expected callbacks.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshTest {

	private PullToRefreshListView list;
	/**
	 * Callback log; each refresh appends "down;" or "up;", so one string comparison checks both
	 * order and count.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		list.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>()));
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onPullToDownRefresh() {
				calls.append("down;");
			}

			@Override
			public void onPullToUpRefresh() {
				calls.append("up;");
			}
		});
	}

	private void pull(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			// Linear steps from fromY to toY; e.g. pull(100, 500) moves to 180, 260, 340, 420 and
			// 500.
			float y = fromY + (toY - fromY) * i / 5;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private String header() {
		return ((TextView) list.getloadingview().findViewById(R.id.ptr_header_text)).getText().toString();
	}

	@Test
	public void pullDownPastHeaderRefreshesUntilComplete() {
		// A 400 px pull goes past the header, starting a down refresh and switching the header to
		// its loading label.
		pull(100, 500);
		assertEquals("down;", calls.toString());
		assertEquals("正在加载…", header());
		// No second refresh while one runs.
		list.refresh();
		pull(100, 500);
		assertEquals("down;", calls.toString());
		// Completing the refresh returns the header to its idle pull label.
		list.onRefreshComplete();
		assertEquals("下拉刷新", header());
	}

	@Test
	public void shortPullStartsNothing() {
		// A 60 px pull stays short of the threshold, so no callback runs and the header keeps its
		// idle label.
		pull(100, 160);
		assertEquals("", calls.toString());
		assertEquals("下拉刷新", header());
	}

	@Test
	public void pullUpLoadsMoreUnlessNoMore() {
		// With no-more set, a pull up from 500 to 100 must not load and the footer shows the
		// no-more text; clearing the flag lets the same pull report "up;".
		list.setNoMore(true);
		pull(500, 100);
		assertEquals("", calls.toString());
		assertEquals("没有更多了", list.getPull_to_footview_tv().getText().toString());
		list.setNoMore(false);
		pull(500, 100);
		assertEquals("up;", calls.toString());
	}

	@Test
	public void refreshShowsHeaderAndAsksForData() {
		// refresh() alone starts the same down refresh as a pull and shows the loading header.
		list.refresh();
		assertEquals("down;", calls.toString());
		assertEquals("正在加载…", header());
	}
}
