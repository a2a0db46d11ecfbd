package com.quavalia.bydfans.home;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.showrooms.activity.ShowRoomsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The showroom lists the car series from the server. */
@RunWith(RobolectricTestRunner.class)
public class ShowRoomsTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void seriesAreListed() {
		ShowRoomsActivity rooms = Robolectric.buildActivity(ShowRoomsActivity.class).setup().get();
		final ListView series = (ListView) rooms.findViewById(R.id.list_menu_series);
		TestSupport.waitFor(() -> HomeTestUtil.texts(rooms.getWindow().getDecorView()).contains("Sedan E"));
		assertTrue(HomeTestUtil.texts(rooms.getWindow().getDecorView()).contains("Sedans") || HomeTestUtil.texts(series).contains("Sedans"));
	}
}
