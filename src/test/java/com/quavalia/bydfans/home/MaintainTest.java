/*
 * Tests the maintenance booking form against the test backend, with a newly registered user who
 * owns one car. Each test waits for the form to load the user's cars, then drives its rows. Rows
 * that open another screen for a result (dealer, mechanic, adviser) are driven by building that
 * screen from the started intent and handing its result back to the form. Popups are confirmed
 * through the latest popup window Robolectric records. The first test submits a booking and
 * follows it into the records screen; the second removes the car to reach the no-car panel.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.repair.activity.CarMaintainActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceMechanicActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.mine.activity.serve.MaintainRecordActivity;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A maintenance booking filled in on the form reaches the server and shows in the mine tab's records. */
@RunWith(RobolectricTestRunner.class)
public class MaintainTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		Object uid = TestSupport.db().first("user", "username", name).get("id");
		// Gives the user one car so the form has a plate to show; the no-car test deletes it again
		// by its carno.
		TestSupport.db().insert("car", new JSONObject().put("uid", String.valueOf(uid)).put("carno", "京A12345")
				.put("city", "BJ").put("vin", "LGXC16DF0A0000001").put("series", "Sedan E").put("canEdit", "1").put("type", "1"));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void bookingReachesTheServerAndTheRecords() {
		CarMaintainActivity form = Robolectric.buildActivity(CarMaintainActivity.class).setup().get();
		// The user's cars load in the background; the plate showing in the form's group marks the
		// form as ready to fill in.
		TestSupport.waitFor(() -> HomeTestUtil.texts(form.findViewById(R.id.group_function_maintain)).contains("京A12345"));

		form.findViewById(R.id.rl_driver_distance).performClick();
		// Confirms the distance wheel with whatever value it shows first, without turning it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_btn_ok).performClick();

		HomeTestUtil.pickBeijingDealer(form, ChoiceStoreActivity.class);

		form.findViewById(R.id.rl_choice_miantain_time).performClick();
		PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tomorrow's date is now plus 86400000 ms (24 × 60 × 60 × 1000) in yyyy-MM-dd; at 23:30 on
		// one day this gives the next day's date.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		((DateTimePickerPopup) time).setCurrentTime(tomorrow + " now");
		time.getContentView().findViewById(R.id.wheel_btn_ok).performClick();

		((EditText) form.findViewById(R.id.et_test_name_enter)).setText("李明");
		((EditText) form.findViewById(R.id.et_phone_number_enter)).setText("13800138000");
		// Counting rows first lets the check hold whatever earlier tests left; the new booking is
		// then expected at index before, the end of the list.
		int before = TestSupport.db().all("maintain").size();
		form.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitFor(() -> TestSupport.db().all("maintain").size() == before + 1);
		assertEquals("李明", TestSupport.db().all("maintain").get(before).optString("subscribeName"));

		MaintainRecordActivity records = Robolectric.buildActivity(MaintainRecordActivity.class).setup().get();
		// The records screen must list the booking under the dealer picked earlier in this test.
		TestSupport.waitFor(() -> HomeTestUtil.texts(records.getWindow().getDecorView()).contains("Capital Auto Center"));
	}

	@Test
	public void aCertifiedOwnerWithoutCarsIsOfferedTheServicePhone() {
		TestSupport.db().deleteWhere("car", "carno", "京A12345");
		TApplication.userInfo.setIsCarOwner("1"); // as the owner certification leaves it
		CarMaintainActivity form = Robolectric.buildActivity(CarMaintainActivity.class).setup().get();
		// With no car left, the form shows the no-car panel only after loading finishes, so the
		// test waits for it.
		TestSupport.waitFor(() -> form.findViewById(R.id.rl_no_car_own).getVisibility() == View.VISIBLE);
		form.findViewById(R.id.btn_phone_no_own).performClick();
		ListView phones = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_phone);
		// The first phone offered is 客服 joined to the app's phone_number string.
		assertEquals("客服" + form.getString(R.string.phone_number), phones.getAdapter().getItem(0));
	}

	@Test
	public void theDealersMechanicAndAdviserArePicked() {
		CarMaintainActivity form = Robolectric.buildActivity(CarMaintainActivity.class).setup().get();
		TestSupport.waitFor(() -> HomeTestUtil.texts(form.findViewById(R.id.group_function_maintain)).contains("京A12345"));
		HomeTestUtil.pickBeijingDealer(form, ChoiceStoreActivity.class);
		// The mechanic and adviser are chosen after the dealer; the assertions below expect the
		// first person each list offers.
		pickPerson(form, R.id.rl_choice_repairer);
		pickPerson(form, R.id.rl_choice_counselor);
		assertEquals("Wang Lei", ((TextView) form.findViewById(R.id.txt_repairer_name)).getText().toString());
		assertEquals("Li Na", ((TextView) form.findViewById(R.id.txt_counselor_name)).getText().toString());
	}

	/** Opens the dealer's people from a form row and taps the first one. */
	static void pickPerson(Activity form, int row) {
		// The row starts a picker for a result; the picker is built from that intent, and its
		// result goes back to the form by hand, because Robolectric does not return it.
		form.findViewById(row).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		ChoiceMechanicActivity people = Robolectric.buildActivity(ChoiceMechanicActivity.class, pick.intent).setup().get();
		ListView list = people.findViewById(R.id.lv_mechaincs);
		// Waits until the adapter holds at least one row beyond the headers, so the first real
		// person exists.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		int first = list.getHeaderViewsCount();
		// The child index and the adapter position are the same only while the list shows from its
		// top, as it does just after loading.
		list.performItemClick(list.getChildAt(first), first, first);
		shadowOf(form).receiveResult(pick.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
	}
}
