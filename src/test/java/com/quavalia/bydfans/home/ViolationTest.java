/*
 * Checks the violation overview screen for a signed-in user whose car, with a plate and a query
 * city, is inserted in setUp. One test follows a city row to that city's record screen, building
 * the started intent into a new activity by hand. The other adds a second car at runtime and opens
 * a fresh screen to show that the complete-plate button appears only for that car.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.violation.activity.HomeFunctionViolationActivity;
import com.quavalia.bydfans.home.functions.violation.activity.ShowCarViolationActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCTCarActivity;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Traffic violations: the user's cars with their query cities, and one city's records. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		Object uid = TestSupport.db().first("user", "username", name).get("id");
		// sort 0 places this car first among the user's cars; the second test adds one with sort 1
		// after it.
		TestSupport.db().insert("car", new JSONObject().put("uid", String.valueOf(uid)).put("carno", "京A12345")
				.put("city", "BJ").put("canEdit", "1").put("type", "1").put("sort", 0));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void myCarShowsItsCitiesAndTheirRecords() {
		HomeFunctionViolationActivity screen = Robolectric.buildActivity(HomeFunctionViolationActivity.class).setup().get();
		final RadioGroup cars = (RadioGroup) screen.findViewById(R.id.group_function_violation);
		// The pull-to-refresh wrapper holds the real ListView; header rows come first in it, so
		// data rows start at getHeaderViewsCount.
		final ListView cities = (ListView) ((DelPullToRefreshListView) screen.findViewById(R.id.list_violation_queries)).getRefreshableView();
		// The car tab and the city row both load asynchronously, so the test waits for both before
		// reading totals.
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A12345") && HomeTestUtil.texts(cities).contains("北京"));
		// The city row shows its fine total, the same 300 the record screen shows at the end.
		assertTrue(HomeTestUtil.texts(cities).contains("300"));

		int row = cities.getHeaderViewsCount();
		HomeTestUtil.texts(cities);
		// Each city row carries a remove button; its label is checked before the row is tapped
		// elsewhere.
		assertEquals("Remove city", ((Button) cities.getChildAt(row).findViewById(R.id.id_remove)).getText().toString());
		HomeTestUtil.tap(cities.getChildAt(row).findViewById(R.id.txt_fine_num)); // the row's remove button lies under it
		// Robolectric records started activities instead of launching them, so the record screen
		// is built from this intent by hand.
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowCarViolationActivity.class.getName(), open.getComponent().getClassName());

		ShowCarViolationActivity records = Robolectric.buildActivity(ShowCarViolationActivity.class, open).setup().get();
		final ListView list = (ListView) records.findViewById(R.id.lv_violation_info);
		// The backend returns two records for this city; waiting on the adapter count avoids
		// reading a half-filled list.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(HomeTestUtil.texts(list).contains("Speeding by 20%"));
		assertEquals("300", ((android.widget.TextView) records.findViewById(R.id.txt_fine_num)).getText().toString());
	}

	@Test
	public void onlyACarWithoutAPlateOffersToCompleteIt() throws Exception {
		HomeFunctionViolationActivity screen = Robolectric.buildActivity(HomeFunctionViolationActivity.class).setup().get();
		final RadioGroup cars = (RadioGroup) screen.findViewById(R.id.group_function_violation);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A12345"));
		// With only the plated car selected, the button stays hidden; isShown also needs every
		// parent to be visible.
		assertFalse(screen.findViewById(R.id.btn_add_car_num).isShown());

		Object uid = TestSupport.db().first("car", "carno", "京A12345").get("uid");
		// The second car has canEdit "0" and placeholder plate text; its sort of 1 puts it at
		// child index 1 of the car group.
		TestSupport.db().insert("car", new JSONObject().put("uid", uid).put("carno", "未设置车牌号")
				.put("city", "BJ").put("canEdit", "0").put("type", "1").put("sort", 1));
		// The first screen loaded its cars before this insert, so a new one is built to see both.
		HomeFunctionViolationActivity again = Robolectric.buildActivity(HomeFunctionViolationActivity.class).setup().get();
		final RadioGroup both = (RadioGroup) again.findViewById(R.id.group_function_violation);
		TestSupport.waitFor(() -> both.getChildCount() == 2);
		// Selecting the second car is what brings the button up; the wait covers the reload after
		// the switch.
		both.getChildAt(1).performClick();
		TestSupport.waitFor(() -> again.findViewById(R.id.btn_add_car_num).isShown());
		again.findViewById(R.id.btn_add_car_num).performClick();
		// The button leads to the car certification screen.
		assertEquals(MineCTCarActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
