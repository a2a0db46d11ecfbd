/*
 * Checks how the device's location reaches the dealer lists. Each test sets the system property
 * bydfans.location, either to a position or to off, before building LoadingActivity and starting
 * services through TestSupport, then reads the dealer rows. storeList and firstDistanceVisibility
 * work on any screen whose layout holds the listview_stores pull-to-refresh list, which covers
 * both StoresActivity and the repair form's ChoiceStoreActivity. tearDown stops the services,
 * clears the property and resets shared state, so no later test inherits a position or a running
 * service.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActivity;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The dealer lists and the device's location: the located city's dealers, and no distance without a fix. */
@RunWith(RobolectricTestRunner.class)
public class DealerLocationTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@After
	public void tearDown() {
		TestSupport.stopServices();
		// System properties are JVM-wide and outlive the test's activities, so a position set here
		// would otherwise reach the next test.
		System.clearProperty("bydfans.location");
		HomeTestUtil.reset();
	}

	private static ListView storeList(Activity screen) {
		// The pull-to-refresh wrapper holds the real ListView. Its rows, header views included,
		// are read from getRefreshableView().
		return ((PullToRefreshListView) screen.findViewById(R.id.listview_stores)).getRefreshableView();
	}

	/** The distance label of the list's first dealer. */
	private static int firstDistanceVisibility(ListView list) {
		// The returned texts are discarded; the call only has to run before getChildAt below,
		// which needs the first dealer row to exist.
		HomeTestUtil.texts(list);
		// Child index getHeaderViewsCount() skips the header rows, so with one header the first
		// dealer is child 1.
		return list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.txt_company_distance).getVisibility();
	}

	@Test
	public void afterALocationFixTheDealersAreThoseOfTheLocatedCity() {
		// The value holds two coordinates followed by city, province and district names. The city
		// 广州市 is then expected to appear as 广州 in TApplication.userInfo.
		System.setProperty("bydfans.location", "23.13,113.26,广州市,广东省,天河区");
		Robolectric.buildActivity(LoadingActivity.class).setup();
		TestSupport.startServices();
		// Waiting on the stored city makes sure it is in place before StoresActivity is built; the
		// title's right-hand text is then expected to show 广州.
		TestSupport.waitFor(() -> "广州".equals(TApplication.userInfo.getCity()));

		StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
		assertEquals("广州", ((TitleView) stores.findViewById(R.id.view_title)).getTxt_right().getText().toString());
		final ListView list = storeList(stores);
		// Only dealers of the located city are listed, and with a position known the first row's
		// distance label must be visible.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("8 River Street, Guangzhou"));
		assertFalse(HomeTestUtil.texts(list).contains("1 East Road, Beijing"));
		assertEquals(View.VISIBLE, firstDistanceVisibility(list));
	}

	@Test
	public void withoutALocationFixTheDealerListsShowNoDistance() throws Exception {
		// With "off" the app has no position, so no dealer row can have a distance to show.
		System.setProperty("bydfans.location", "off");
		Robolectric.buildActivity(LoadingActivity.class).setup();
		TestSupport.startServices();
		// A fresh user is registered and logged in, so the car row inserted below belongs to this
		// test's account only.
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		// The car is written straight into the db under the new user's id with city BJ, so the
		// repair form below can list its plate 京A12345.
		Object uid = TestSupport.db().first("user", "username", name).get("id");
		TestSupport.db().insert("car", new JSONObject().put("uid", String.valueOf(uid)).put("carno", "京A12345")
				.put("city", "BJ").put("vin", "LGXC16DF0A0000001").put("series", "Sedan E").put("canEdit", "1").put("type", "1"));
		TestSupport.idle();

		StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
		final ListView dealers = storeList(stores);
		TestSupport.waitFor(() -> HomeTestUtil.texts(dealers).contains("1 East Road, Beijing"));
		// Without a position the distance label must be GONE, not merely empty.
		assertEquals(View.GONE, firstDistanceVisibility(dealers));

		// the repair form's dealer picker, for Beijing
		CarRepairActivity form = Robolectric.buildActivity(CarRepairActivity.class).setup().get();
		// The form's violation group lists the account's cars. Waiting for the plate makes sure
		// the car has loaded before Beijing is picked.
		TestSupport.waitFor(() -> HomeTestUtil.texts(form.findViewById(R.id.group_function_violation)).contains("京A12345"));
		HomeTestUtil.pickBeijing(form);
		form.findViewById(R.id.rl_choice_agency).performClick();
		// The agency row starts ChoiceStoreActivity for a result. Robolectric does not launch
		// started activities, so the test builds the picker from the captured intent itself.
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		ChoiceStoreActivity picker = Robolectric.buildActivity(ChoiceStoreActivity.class, pick.intent).setup().get();
		final ListView choices = storeList(picker);
		TestSupport.waitFor(() -> HomeTestUtil.texts(choices).contains("Capital Auto Center"));
		// The repair form's dealer picker must also hide the distance when there is no position.
		assertEquals(View.GONE, firstDistanceVisibility(choices));
	}
}
