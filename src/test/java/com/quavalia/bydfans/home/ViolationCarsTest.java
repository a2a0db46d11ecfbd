/*
 * Covers the cars a user keeps for violation queries. setUp registers and logs in a new user,
 * inserts two cars with sort 0 and 1 straight into the database, and opens the car menu from the
 * violation screen, waiting until both plates are listed. One test adds a car through the form and
 * its three pickers, after a taken plate is refused. The other edits the first car's remark, swaps
 * the two cars by dragging, and deletes the moved car. Results of child screens are passed back by
 * hand with receiveResult.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.EditCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.HomeFunctionViolationActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCarSizeActivity;
import com.quavalia.bydfans.home.functions.violation.activity.ViolationSelectCityMenuActivity;
import com.quavalia.bydfans.view.SlideView;
import com.quavalia.bydfans.view.TitleView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My cars for the violation queries: add one with its type, size and city; edit, reorder and remove them. */
@RunWith(RobolectricTestRunner.class)
public class ViolationCarsTest {

	/**
	 * The new user's id as a string, the form the car rows keep in uid.
	 */
	private String uid;
	/**
	 * Ids returned by the inserts, used to look the rows up again after the screens change them.
	 */
	private Object firstCar;
	private Object secondCar;
	/**
	 * The car menu opened in setUp; both tests start from it and from its list.
	 */
	private EditCarSldingMenuActivity menu;
	private ListView cars;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		uid = String.valueOf(TestSupport.db().first("user", "username", name).get("id"));
		// The second car has an empty city and engine number; sort sets the list order, with the
		// first car at 0.
		firstCar = TestSupport.db().insert("car", new JSONObject().put("uid", uid).put("carno", "京A12345").put("city", "BJ")
				.put("ein", "123456").put("vin", "654321").put("series", "Sedan E").put("canEdit", "1").put("type", "1").put("sort", 0)).get("id");
		secondCar = TestSupport.db().insert("car", new JSONObject().put("uid", uid).put("carno", "京B67890").put("city", "")
				.put("ein", "").put("vin", "778899").put("series", "Sedan E").put("canEdit", "1").put("type", "1").put("sort", 1)).get("id");

		HomeFunctionViolationActivity screen = Robolectric.buildActivity(HomeFunctionViolationActivity.class).setup().get();
		screen.findViewById(R.id.img_add_car).performClick();
		// The add-car icon starts the menu for a result; its recorded intent builds the menu, and
		// the list is read only once both seeded plates appear.
		menu = Robolectric.buildActivity(EditCarSldingMenuActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
		cars = menu.getListView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A12345") && HomeTestUtil.texts(cars).contains("京B67890"));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void aCarAddedWithItsTypeSizeAndCityIsListed() throws Exception {
		menu.findViewById(R.id.rl_add_car).performClick();
		ShadowActivity.IntentForResult add = shadowOf(menu).getNextStartedActivityForResult();
		AddCarActivity form = Robolectric.buildActivity(AddCarActivity.class, add.intent).setup().get();

		form.findViewById(R.id.rl_choice_car).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		AddCarSldingMenuActivity types = Robolectric.buildActivity(AddCarSldingMenuActivity.class, pick.intent).setup().get();
		final ListView typeList = (ListView) types.findViewById(R.id.listview_menu);
		TestSupport.waitFor(() -> HomeTestUtil.texts(typeList).contains("SUV S"));
		// Row 1 of the type list is the type later stored as series SUV S.
		typeList.performItemClick(typeList.getChildAt(1), 1, 1);
		// Each picker runs on its own, so its result code and intent are passed back to the form
		// by hand.
		shadowOf(form).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

		form.findViewById(R.id.rl_choice_car_size).performClick();
		pick = shadowOf(form).getNextStartedActivityForResult();
		SelectCarSizeActivity size = Robolectric.buildActivity(SelectCarSizeActivity.class, pick.intent).setup().get();
		// Picking the big car leads to type 2 in the stored row.
		size.findViewById(R.id.txt_big_car).performClick();
		shadowOf(form).receiveResult(pick.intent, shadowOf(size).getResultCode(), shadowOf(size).getResultIntent());

		form.findViewById(R.id.rl_choice_car_land).performClick();
		pick = shadowOf(form).getNextStartedActivityForResult();
		ViolationSelectCityMenuActivity cities = Robolectric.buildActivity(ViolationSelectCityMenuActivity.class, pick.intent).setup().get();
		final LinearLayout provinces = (LinearLayout) cities.findViewById(R.id.ll_add_city_list);
		// Waits for the two province rows, taps the first and confirms; the stored city ends up as
		// BJ.
		TestSupport.waitFor(() -> provinces.getChildCount() == 2);
		provinces.getChildAt(0).findViewById(R.id.relative_add_city_province).performClick();
		cities.findViewById(R.id.btn_confirm_city).performClick();
		shadowOf(form).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

		form.findViewById(R.id.txt_car_land).performClick();
		// Tapping the plate's region label opens a popup of region codes; texts is called on it,
		// and the first code is tapped, which gives the 京 prefix seen in the plates checked below.
		View codes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		HomeTestUtil.texts(codes);
		((GridView) codes.findViewById(R.id.grid_provincevcode)).getChildAt(0).findViewById(R.id.btn_item_gride_code).performClick();
		((EditText) form.findViewById(R.id.edit_text__plate_num)).setText("A12345");
		((EditText) form.findViewById(R.id.edit_text_engine_num)).setText("112233");
		((EditText) form.findViewById(R.id.edit_text_frame_num)).setText("445566");
		form.findViewById(R.id.btn_search).performClick();
		// 京A12345 equals the first seeded car's plate, so the form answers with the
		// duplicate-plate prompt.
		assertEquals(form.getString(R.string.hint_add_car_num_repetition), ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.edit_text__plate_num)).setText("A88888");
		form.findViewById(R.id.btn_search).performClick();
		// With a new plate the form finishes after submitting; its result is then passed to the
		// menu, which must list 京A88888.
		TestSupport.waitFor(() -> form.isFinishing());
		shadowOf(menu).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A88888"));
		JSONObject added = TestSupport.db().first("car", "carno", "京A88888");
		// The stored series, type, city, engine number and frame number are joined with | so one
		// assertion compares all of them.
		assertEquals("SUV S|2|BJ|112233|445566", added.getString("series") + "|" + added.getString("type") + "|" + added.getString("city")
				+ "|" + added.getString("ein") + "|" + added.getString("vin"));
	}

	@Test
	public void myCarsAreEditedReorderedAndRemoved() throws Exception {
		// Tapping the first row's blank area opens the edit form for the first car; the title's
		// right control is tapped before the remark is typed.
		cars.getChildAt(0).findViewById(R.id.rl_blank).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(menu).getNextStartedActivityForResult();
		AddCarActivity form = Robolectric.buildActivity(AddCarActivity.class, edit.intent).setup().get();
		((TitleView) form.findViewById(R.id.view_title)).getTxt_right().performClick();
		((EditText) form.findViewById(R.id.edit_text_remark)).setText("Family");
		form.findViewById(R.id.btn_search).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		shadowOf(menu).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("Family"));
		// The remark must reach the first car's database row, not only the list.
		assertEquals("Family", TestSupport.db().find("car", firstCar).getString("remark"));

		// Two taps on the menu title's right control bracket the drag, and after the second tap
		// the new order reaches the database.
		View editDone = ((TitleView) menu.findViewById(R.id.view_title)).getTxt_right();
		editDone.performClick();
		// Dragging row 0 to row 1 swaps the cars, so the first car's sort becomes 1 and the second
		// car's becomes 0.
		BankCardTest.drag(cars, 0, 1);
		editDone.performClick();
		TestSupport.waitFor(() -> TestSupport.db().find("car", firstCar).optInt("sort") == 1);
		assertEquals(0, TestSupport.db().find("car", secondCar).optInt("sort"));

		// After a third tap, row 1, which now holds the first car, is deleted through its red
		// point and then the SlideView's delete button.
		editDone.performClick();
		HomeTestUtil.texts(cars);
		cars.getChildAt(1).findViewById(R.id.img_red_point).performClick();
		((SlideView) cars.getChildAt(1)).getDeleteBtn().performClick();
		// The deletion is checked in the database first and then in the list, where the second car
		// is left at the top.
		TestSupport.waitFor(() -> TestSupport.db().find("car", firstCar) == null);
		TestSupport.waitFor(() -> !HomeTestUtil.texts(cars).contains("Family"));
		assertEquals("京B67890", ((android.widget.TextView) cars.getChildAt(0).findViewById(R.id.txt_car_name)).getText().toString());
	}
}
