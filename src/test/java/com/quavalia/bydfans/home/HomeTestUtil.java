package com.quavalia.bydfans.home;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Reads what a screen shows; fills the city and dealer rows that the booking forms share. */
public final class HomeTestUtil {

	private HomeTestUtil() {
	}

	/** Forgets the loading dialog a screen left open, so the next test's screen starts clean. */
	static void reset() {
		com.quavalia.bydfans.task.ProgressDialogUtil.dialog = null;
	}

	/** The texts of the shown text views under a view, laid out at a phone's size first. */
	static List<String> texts(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 720, root.getMeasuredHeight());
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Taps the middle of a view as a finger does, on its window laid out afresh at the screen's size
	 * (texts() lays views out wider): the window's views decide which one takes the tap.
	 */
	public static void tap(View target) {
		View root = target.getRootView();
		forceLayout(root);
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		int[] at = new int[2];
		target.getLocationInWindow(at);
		float x = at[0] + target.getWidth() / 2f;
		float y = at[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void forceLayout(View v) {
		v.forceLayout();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			forceLayout(((ViewGroup) v).getChildAt(i));
		}
	}

	/** Picks Beijing in the form's city row, then Capital Auto Center in the dealer list it opens. */
	static void pickBeijingDealer(Activity form, Class<? extends Activity> dealerList) {
		pickBeijing(form);

		form.findViewById(R.id.rl_choice_agency).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		Activity dealers = Robolectric.buildActivity(dealerList, pick.intent).setup().get();
		ListView list = ((PullToRefreshListView) dealers.findViewById(R.id.listview_stores)).getRefreshableView();
		TestSupport.waitFor(() -> texts(list).contains("Capital Auto Center"));
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(form).receiveResult(pick.intent, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
	}

	/** Picks Beijing in the form's city row. */
	static void pickBeijing(Activity form) {
		form.findViewById(R.id.rl_choice_location).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		CityBean beijing = new CityBean();
		beijing.setCityName("北京");
		beijing.setCityId("1101");
		beijing.setProvinceId("11");
		beijing.setProvinceName("北京市");
		Bundle city = new Bundle();
		city.putParcelable(form.getString(R.string.activity_function_select_city), beijing);
		shadowOf(form).receiveResult(pick.intent, 32, new Intent().putExtras(city));
	}
}
