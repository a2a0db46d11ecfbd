/*
 * Books test drives through both forms and reads back what the backend stored:
 * FunctionTestDriverActivityTwo takes its dealer from DistributorActivity, and
 * FunctionTestDriverActivity takes its dealer from ChoiceStoreActivity. book fills the form in the
 * order car, dealer, time, name and phone, submits it, and returns the new testdrive row.
 * asksForTheDealerAfterANewCity instead picks the city again after the dealer and expects the
 * dealer prompt. Each test runs logged in against the test backend and ends with
 * HomeTestUtil.reset.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.DistributorActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivityTwo;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.mine.activity.serve.TestDriverRecordActivity;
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
import org.robolectric.shadows.ShadowToast;

/** A test drive booked on either form, with a dealer picked from the city's sellers, reaches the server (with the city's number) and the records. */
@RunWith(RobolectricTestRunner.class)
public class TestDriveBookingTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		TestSupport.login();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void bookingReachesTheServerAndTheRecords() {
		FunctionTestDriverActivityTwo form = Robolectric.buildActivity(FunctionTestDriverActivityTwo.class).setup().get();
		JSONObject booking = book(form, DistributorActivity.class);
		// carType is the id given to the CarTypeBean in pickCar, and cityId is checked against the
		// picked city's number.
		assertEquals("801", booking.optString("carType"));
		assertEquals("1101", booking.optString("cityId"));

		// A records screen built afterwards must list the booking with its dealer.
		TestDriverRecordActivity records = Robolectric.buildActivity(TestDriverRecordActivity.class).setup().get();
		TestSupport.waitFor(() -> HomeTestUtil.texts(records.getWindow().getDecorView()).contains("Capital Auto Center"));
	}

	@Test
	public void theHomeTestDriveSendsThePickedCitysNumber() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView functions = main.findViewById(R.id.gridview_main);
		// The home grid fills its function tiles asynchronously; waiting for the test drive text
		// and eight children makes sure child 4 exists before it is clicked.
		TestSupport.waitFor(() -> HomeTestUtil.texts(functions).contains("Test drive") && functions.getChildCount() == 8);
		functions.performItemClick(functions.getChildAt(4), 4, 4);
		FunctionTestDriverActivity form = MineTab.opened(main);
		assertEquals("1101", book(form, ChoiceStoreActivity.class).optString("cityId"));
	}

	@Test
	public void theHomeFormAsksForTheDealerAgainAfterANewCity() {
		// entryMode is static, so it is set before the activity is built.
		FunctionTestDriverActivity.entryMode = 1;
		asksForTheDealerAfterANewCity(Robolectric.buildActivity(FunctionTestDriverActivity.class).setup().get(), ChoiceStoreActivity.class);
	}

	@Test
	public void theDealerListFormAsksForTheDealerAgainAfterANewCity() {
		asksForTheDealerAfterANewCity(Robolectric.buildActivity(FunctionTestDriverActivityTwo.class).setup().get(), DistributorActivity.class);
	}

	/** Picks a car, Beijing's dealer from the given list, then the city again, submits: the form asks for the dealer. */
	private static void asksForTheDealerAfterANewCity(Activity form, Class<? extends Activity> dealers) {
		// The city is picked again after the dealer, and the test expects this to leave no dealer
		// chosen, so the toast after submit is the dealer prompt.
		pickCar(form);
		HomeTestUtil.pickBeijingDealer(form, dealers);
		HomeTestUtil.pickBeijing(form);
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals(form.getString(R.string.please_choice_diver_dealer), ShadowToast.getTextOfLatestToast());
	}

	private static void pickCar(Activity form) {
		form.findViewById(R.id.rl_choice_car).performClick();
		// Tapping the car row starts a picker for a result; instead of running the picker, the
		// test hands back a CarTypeBean under the resource key, with result code 4.
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		CarTypeBean car = new CarTypeBean();
		car.setId("801");
		car.setName("Sedan E");
		Bundle picked = new Bundle();
		picked.putParcelable(form.getString(R.string.function_violation_car_type), car);
		shadowOf(form).receiveResult(pick.intent, 4, new Intent().putExtras(picked));
	}

	/** Fills the form (a car, Beijing and its dealer from the given list, tomorrow, a name and a phone), submits it and returns the booking the server stored. */
	private static JSONObject book(Activity form, Class<? extends Activity> dealers) {
		pickCar(form);

		HomeTestUtil.pickBeijingDealer(form, dealers);

		form.findViewById(R.id.rl_choice_test_time).performClick();
		DateTimePickerPopup time = (DateTimePickerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tomorrow is now plus 86,400,000 ms, formatted as yyyy-MM-dd and joined with 13:00:00,
		// and set straight on the popup before OK is pressed.
		time.setCurrentTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 13:00:00");
		time.getContentView().findViewById(R.id.wheel_btn_ok).performClick();

		((EditText) form.findViewById(R.id.et_test_name_enter)).setText("李明");
		((EditText) form.findViewById(R.id.et_phone_number_enter)).setText("13800138000");
		// The count before submitting lets the test wait for exactly one new row and return it at
		// index before, whatever rows were already stored.
		int before = TestSupport.db().all("testdrive").size();
		form.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitFor(() -> TestSupport.db().all("testdrive").size() == before + 1);
		return TestSupport.db().all("testdrive").get(before);
	}
}
