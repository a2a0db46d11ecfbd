package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Repair booking: the user's cars to choose from, and the form's first missing field. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", TestSupport.newMobile());
		TestSupport.login(name, "secret1");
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
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("京A12345"));
		repair.findViewById(R.id.btn_submit).performClick();
		assertEquals(repair.getString(R.string.function_repair_driver_distance_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.db().all("repair").isEmpty());
	}
}
