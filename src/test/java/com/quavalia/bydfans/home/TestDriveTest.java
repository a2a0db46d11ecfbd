/*
 * Opens the dealer-list test drive form while logged in and, with nothing chosen, checks that
 * submitting and tapping the dealer row both show the car-type prompt and that no testdrive row is
 * added.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivityTwo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Test-drive booking refuses to submit before a car type, a city and a dealer are chosen. */
@RunWith(RobolectricTestRunner.class)
public class TestDriveTest {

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
	public void submitWithoutCarTypeAsksForIt() {
		FunctionTestDriverActivityTwo booking = Robolectric.buildActivity(FunctionTestDriverActivityTwo.class).setup().get();
		// Lets pending startup work finish before the row count is taken as the baseline.
		TestSupport.idle();
		int before = TestSupport.db().all("testdrive").size();
		booking.findViewById(R.id.btn_submit).performClick();
		assertEquals(booking.getString(R.string.please_choice_car_type), ShadowToast.getTextOfLatestToast());
		// The dealer row also needs a car type first, so tapping it shows the same prompt.
		booking.findViewById(R.id.rl_choice_agency).performClick();
		assertEquals(booking.getString(R.string.please_choice_car_type), ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.db().all("testdrive").size() == before);
	}
}
