/*
 * Drives the violation city picker against the test backend. Each test starts signed in with one
 * fresh car whose city is empty. The picker is opened for that car and left waiting until its two
 * province rows are built. Tests then tap rows or confirm, and check the picker's views, its
 * toast, or the car's stored city field. The location test also starts the app's services under a
 * fixed location, so tearDown stops them and clears that system property before the next test.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.activity.ViolationSelectCityMenuActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The query cities of a saved car: the located city is shown; choosing one stores it for the car; none chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class ViolationCityTest {

	/**
	 * Id of the car row inserted in setUp; openMenu passes it to the picker, and the tests read
	 * the row back by it.
	 */
	private Object carId;
	/**
	 * Picker opened in setUp before any location is set; the location test opens its own so that
	 * the fix is already known to it.
	 */
	private ViolationSelectCityMenuActivity menu;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		Object uid = TestSupport.db().first("user", "username", name).get("id");
		// The car starts with an empty city, which the refusal test expects to find unchanged
		// after its failed confirm.
		carId = TestSupport.db().insert("car", new JSONObject().put("uid", String.valueOf(uid)).put("carno", "京A54321")
				.put("city", "").put("canEdit", "1").put("type", "1")).get("id");
		menu = openMenu();
	}

	private ViolationSelectCityMenuActivity openMenu() {
		VehicleBean car = new VehicleBean();
		car.setRealCarId(String.valueOf(carId));
		// The picker reads two extras: the add-car type "2" and the car bean carrying the row id,
		// which is how a confirmed choice reaches this row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationSelectCityMenuActivity.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.function_activity_type_add_car), "2")
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_key_mycar_bean), car);
		ViolationSelectCityMenuActivity opened = Robolectric.buildActivity(ViolationSelectCityMenuActivity.class, intent).setup().get();
		final LinearLayout provinces = (LinearLayout) opened.findViewById(R.id.ll_add_city_list);
		// The province rows fill in after setup returns; tests index them at 0 and 1, so the
		// helper waits for exactly two.
		TestSupport.waitFor(() -> provinces.getChildCount() == 2);
		return opened;
	}

	@After
	public void tearDown() {
		TestSupport.stopServices();
		// Cleared after each test so a location set here cannot reach a later test's userInfo
		// city.
		System.clearProperty("bydfans.location");
		HomeTestUtil.reset();
	}

	@Test
	public void afterALocationFixThePickerShowsTheLocatedCity() {
		// Latitude, longitude, then three place names; the city expected in userInfo is the fourth
		// field without its last character.
		System.setProperty("bydfans.location", "39.917636,116.397743,北京市,北京市,东城区");
		Robolectric.buildActivity(LoadingActivity.class).setup();
		TestSupport.startServices();
		TestSupport.waitFor(() -> "北京".equals(TApplication.userInfo.getCity()));
		// A new picker is needed because the one from setUp was built before the fix reached
		// userInfo.
		ViolationSelectCityMenuActivity picker = openMenu();
		TextView current = (TextView) picker.findViewById(R.id.txt_current_city);
		assertEquals(View.VISIBLE, current.getVisibility());
		assertEquals("北京", current.getText().toString());
	}

	@Test
	public void choosingACityStoresItForTheCar() {
		LinearLayout provinces = (LinearLayout) menu.findViewById(R.id.ll_add_city_list);
		// Tapping the first province selects its city at once, without expanding a city list as
		// the second province does.
		provinces.getChildAt(0).findViewById(R.id.relative_add_city_province).performClick();
		assertTrue(HomeTestUtil.texts(menu.findViewById(R.id.ll_selected_city)).contains("北京"));
		menu.findViewById(R.id.btn_confirm_city).performClick();
		// Confirming saves through the backend and then finishes, so the row is read only once the
		// picker is finishing; it then holds the code "BJ", not the displayed name.
		TestSupport.waitFor(() -> menu.isFinishing());
		assertEquals("BJ", TestSupport.db().find("car", carId).optString("city"));
	}

	@Test
	public void confirmingWithoutACityIsRefused() {
		menu.findViewById(R.id.btn_confirm_city).performClick();
		// With nothing selected, confirm shows this toast and leaves the row's city as the empty
		// string it was inserted with.
		assertEquals(menu.getString(R.string.activity_violations_delete_at_least_one), ShadowToast.getTextOfLatestToast());
		assertEquals("", TestSupport.db().find("car", carId).optString("city"));
	}

	@Test
	public void aCityUnderAProvinceIsPickedByItsName() {
		LinearLayout provinces = (LinearLayout) menu.findViewById(R.id.ll_add_city_list);
		// Unlike the first, the second province opens its cities inside the same layout, so the
		// test waits for the city name before searching for it.
		provinces.getChildAt(1).findViewById(R.id.relative_add_city_province).performClick();
		TestSupport.waitFor(() -> HomeTestUtil.texts(provinces).contains("深圳"));
		ArrayList<View> name = new ArrayList<View>();
		// The city row is located by its text, since the test fixes no position for it under the
		// province.
		provinces.findViewsWithText(name, "深圳", View.FIND_VIEWS_WITH_TEXT);
		HomeTestUtil.tap(name.get(0));
		assertTrue(HomeTestUtil.texts(menu.findViewById(R.id.ll_selected_city)).contains("深圳"));
	}
}
