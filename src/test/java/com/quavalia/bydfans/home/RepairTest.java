/*
 * Drives the repair booking form against the test backend as a newly registered, logged-in user
 * who owns one car inserted straight into the database. One test submits with no distance chosen
 * and expects the distance prompt and an empty repair table. The other fills each field through
 * the form's popups and the dealer picker, submits, checks the stored description, and then checks
 * that a records screen lists the booking's dealer. Each test ends with HomeTestUtil.reset.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.mine.activity.serve.RepairRecordActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Repair booking: the user's cars, the form's first missing field, and a booking that reaches the records. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

	@Before
	public void setUp() throws Exception {
		// The backend is started before register and login, which use it; the car row is then
		// inserted directly under the new user's id.
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
		// The user row's id becomes the car's uid as a string, which ties the seeded car to the
		// logged-in user.
		Object uid = TestSupport.db().first("user", "username", name).get("id");
		TestSupport.db().insert("car", new JSONObject().put("uid", String.valueOf(uid)).put("carno", "京A12345")
				.put("city", "BJ").put("vin", "LGXC16DF0A0000001").put("series", "Sedan E").put("canEdit", "1").put("type", "1"));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void carsShowAndMissingDistanceIsAskedFor() {
		CarRepairActivity repair = Robolectric.buildActivity(CarRepairActivity.class).setup().get();
		final RadioGroup cars = (RadioGroup) repair.findViewById(R.id.group_function_violation);
		// Cars load asynchronously, so the test waits until the plate is among the radio group's
		// texts before tapping submit.
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A12345"));
		repair.findViewById(R.id.btn_submit).performClick();
		// With no distance chosen, the distance prompt is the latest toast, and the empty repair
		// table shows nothing was sent.
		assertEquals(repair.getString(R.string.function_repair_driver_distance_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.db().all("repair").isEmpty());
	}

	@Test
	public void bookingReachesTheServerAndTheRecords() {
		CarRepairActivity form = Robolectric.buildActivity(CarRepairActivity.class).setup().get();
		TestSupport.waitFor(() -> HomeTestUtil.texts(form.findViewById(R.id.group_function_violation)).contains("京A12345"));

		form.findViewById(R.id.rl_driver_distance).performClick();
		// The distance picker opens as a popup; pressing its OK button without turning the wheel
		// accepts the value the wheel starts on.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_btn_ok).performClick();
		((EditText) form.findViewById(R.id.edittext_repair_discription)).setText("Brakes squeak");

		HomeTestUtil.pickBeijingDealer(form, ChoiceStoreActivity.class);

		form.findViewById(R.id.rl_choice_repair_time).performClick();
		PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Two days ahead is now plus 2 × 86,400,000 ms, formatted as yyyy-MM-dd, so the picked day
		// lies in the future.
		String later = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
		((DateTimePickerPopup) time).setCurrentTime(later + " now");
		View hours = time.getContentView().findViewById(R.id.wheel_hour); // a touch on a wheel checks the time
		long t = SystemClock.uptimeMillis();
		// A down, a one-pixel move and an up, spread over 600 ms, form a complete touch gesture,
		// so the hour wheel's touch handling runs before OK is pressed.
		hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		hours.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, 99, 0));
		hours.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, 99, 0));
		time.getContentView().findViewById(R.id.wheel_btn_ok).performClick();

		((EditText) form.findViewById(R.id.et_test_name_enter)).setText("李明");
		((EditText) form.findViewById(R.id.et_phone_number_enter)).setText("13800138000");
		form.findViewById(R.id.btn_submit).performClick();
		// Submitting is asynchronous, so the test waits for exactly one repair row before reading
		// its serviceDesc.
		TestSupport.waitFor(() -> TestSupport.db().all("repair").size() == 1);
		assertEquals("Brakes squeak", TestSupport.db().all("repair").get(0).optString("serviceDesc"));

		// A records screen built afterwards fetches from the same backend, so the dealer picked
		// earlier showing up in it means the booking was stored for this user.
		RepairRecordActivity records = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
		TestSupport.waitFor(() -> HomeTestUtil.texts(records.getWindow().getDecorView()).contains("Capital Auto Center"));
	}
}
