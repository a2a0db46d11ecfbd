/*
 * Drives the city picker through Robolectric. setUp calls TestSupport.backend(), then builds
 * SelectCityMenuActivity with the function type extra "1". Each test waits for the two province
 * groups to load, picks a city either from an expanded group or from the search results, and reads
 * the CityBean placed in the result intent under the select-city key. tearDown resets shared state
 * through HomeTestUtil, so every test starts from a fresh picker.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city picker: provinces with their cities from the server, search, and the picked city. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	/**
	 * Rebuilt in setUp for each test, so no test sees another test's expanded group or search
	 * text.
	 */
	private SelectCityMenuActivity picker;

	@Before
	public void setUp() {
		TestSupport.backend();
		// The function type goes in under a key read from resources. setup() then runs the
		// activity through create, start and resume, so its views exist before the tests look them
		// up.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityMenuActivity.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.function_activity_type), "1");
		picker = Robolectric.buildActivity(SelectCityMenuActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void pickingACityReturnsIt() {
		final ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.elv_city);
		// Provinces arrive asynchronously, so the test polls until an adapter is set and holds
		// exactly two groups. The null check covers the first polls, before the list has any
		// adapter.
		TestSupport.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
		// Group 1 is the second province; expanding it lays its cities out as rows under it.
		groups.expandGroup(1);
		assertTrue(HomeTestUtil.texts(groups).contains("广州市"));

		// With only group 1 expanded and group 0 collapsed, flat positions 0 and 1 are the two
		// group rows. Position 2 is therefore group 1's first city, which the next assertions
		// expect to be 广州市.
		groups.performItemClick(groups.getChildAt(2), 2, 0);
		// The picker must answer with result code 32, the same code DealerTest feeds back to the
		// dealer list as a picked city, and must finish itself.
		assertEquals(32, shadowOf(picker).getResultCode());
		CityBean city = shadowOf(picker).getResultIntent().getParcelableExtra(picker.getString(R.string.activity_function_select_city));
		assertEquals("广州市", city.getCityName());
		assertEquals("广东省", city.getProvinceName());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void searchShowsMatchingCitiesOnly() {
		final ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.elv_city);
		TestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
		((EditText) picker.findViewById(R.id.et_search_city)).setText("深");
		// The results are read right after setText, with no wait, so the filter has to apply
		// within the text change itself and leave exactly the one city matching 深.
		ListView results = (ListView) picker.findViewById(R.id.lv_search_city);
		assertEquals(1, results.getAdapter().getCount());
		assertTrue(HomeTestUtil.texts(results).contains("深圳市"));

		// A search row returns the same CityBean extra as a group row; here the city id 4403 is
		// checked.
		results.performItemClick(results.getChildAt(0), 0, 0);
		CityBean city = shadowOf(picker).getResultIntent().getParcelableExtra(picker.getString(R.string.activity_function_select_city));
		assertEquals("4403", city.getCityId());
	}
}
