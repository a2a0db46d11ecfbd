/*
 * Opens the phone sheet with a number and a title in its intent extras, checks both are shown,
 * then taps the number and checks the intent it starts, with HomeTestUtil.reset run after each
 * test.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.PhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service phone sheet dials the number it shows. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void tappingTheNumberDialsIt() {
		// The extra keys are string resources, so the test reads them through the application
		// instead of writing the keys out.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.activity_phone_number), "010-1000001")
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.activity_phone_title), "Capital Auto Center");
		PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
		TextView number = (TextView) phone.findViewById(R.id.txt_phone_number1);
		assertEquals("010-1000001", number.getText().toString());
		assertEquals("Capital Auto Center", ((TextView) phone.findViewById(R.id.txt_phone_title)).getText().toString());

		number.performClick();
		Intent call = shadowOf(phone).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://010-1000001", call.getDataString());
	}
}
