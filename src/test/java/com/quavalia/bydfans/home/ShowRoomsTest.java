/*
 * Exercises the showroom screens against the test backend: the series list, the on-sale filter, a
 * model's configuration, image and forum tabs, the search screen, and the dealer list with its
 * distance, footer, map-less dealer and paging. The helpers openSedanE15 and search reach a screen
 * by tapping through ShowRoomsActivity and then building the next activity from the intent
 * Robolectric recorded. Some tests insert extra showroom or dealer rows into the backend database
 * before opening a screen, so the screen's fetch already sees them. HomeTestUtil.reset runs after
 * each test.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;

import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.activity.SearchActivity;
import com.quavalia.bydfans.home.functions.showrooms.activity.CarImageActivity;
import com.quavalia.bydfans.home.functions.showrooms.activity.FunctionCarRoomsActivity;
import com.quavalia.bydfans.home.functions.showrooms.activity.ShowRoomsActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The showroom: car series from the server, a car's configuration and images, the search of cars. */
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
		// Waits for the asynchronous load; the heading may be found in the whole window or in the
		// series menu list, and either place passes.
		TestSupport.waitFor(() -> HomeTestUtil.texts(rooms.getWindow().getDecorView()).contains("Sedan E"));
		assertTrue(HomeTestUtil.texts(rooms.getWindow().getDecorView()).contains("Sedans") || HomeTestUtil.texts(series).contains("Sedans"));
	}

	@Test
	public void allListsTheCarsOffSaleTooAndOnSaleOpensACarWithItsModelsOnSaleOnly() throws Exception {
		// The extra series is inserted before the screen is built, so the screen's first load
		// already includes it.
		addClassics();
		ShowRoomsActivity rooms = Robolectric.buildActivity(ShowRoomsActivity.class).setup().get();
		final ExpandableListView cars = (ExpandableListView) rooms.findViewById(R.id.list_car_show);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("Sedan E"));
		assertTrue(HomeTestUtil.texts(cars).contains("Coupe C"));
		// Switching to on sale must drop Coupe C, whose only model has saleType 0.
		rooms.findViewById(R.id.radioBtn_onsell).performClick();
		assertFalse(HomeTestUtil.texts(cars).contains("Coupe C"));
		// Scans the visible rows for the Hybrid H group, since its position depends on how the
		// backend orders the series, and clicks that group to expand it.
		int row = 0;
		while (!HomeTestUtil.texts(cars.getChildAt(row)).contains("Hybrid H")) row++;
		cars.performItemClick(cars.getChildAt(row), row, 0);
		// Expanding the group fetches its models; under the on-sale filter the saleType 1 model is
		// listed and the saleType 0 model is left out.
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("Hybrid H 1.5"));
		assertFalse(HomeTestUtil.texts(cars).contains("Hybrid H Classic"));
	}

	@Test
	public void aCarsConfigurationShows() {
		FunctionCarRoomsActivity room = openSedanE15();
		((RadioButton) room.findViewById(R.id.radio_item_carrooms_configure)).setChecked(true);
		// Checking the configure radio button loads that tab; the absent 2.0 L checks that values
		// outside the opened 1.5L model are not shown.
		TestSupport.waitFor(() -> HomeTestUtil.texts(room.getWindow().getDecorView()).contains("1.5 L"));
		assertFalse(HomeTestUtil.texts(room.getWindow().getDecorView()).contains("2.0 L"));
	}

	@Test
	public void aCarsImagesShowAllOfAGroup() {
		FunctionCarRoomsActivity room = openSedanE15();
		((RadioButton) room.findViewById(R.id.radio_item_carrooms_image)).setChecked(true);
		// Waits for the image tab's count text for seven images, then checks the group name.
		TestSupport.waitFor(() -> HomeTestUtil.texts(room.getWindow().getDecorView()).contains("7张"));
		assertTrue(HomeTestUtil.texts(room.getWindow().getDecorView()).contains("Exterior"));
		room.findViewById(R.id.txtv_show_all).performClick();
		// Show all starts CarImageActivity; building it from the recorded intent carries the group
		// over, and its grid adapter must hold all 7 images.
		Intent next = shadowOf(room).getNextStartedActivity();
		CarImageActivity all = Robolectric.buildActivity(CarImageActivity.class, next).setup().get();
		assertTrue(HomeTestUtil.texts(all.getWindow().getDecorView()).contains("Exterior"));
		assertEquals(7, ((GridView) all.findViewById(R.id.gridViewAllImage)).getAdapter().getCount());
	}

	@Test
	public void aSeriesForumListsItsPosts() {
		FunctionCarRoomsActivity room = openSedanE15();
		((RadioButton) room.findViewById(R.id.radio_item_carrooms_forum)).setChecked(true);
		// The forum tab fetches the series' posts, and one seeded post title appearing is enough.
		TestSupport.waitFor(() -> HomeTestUtil.texts(room.getWindow().getDecorView()).contains("Charging at home: what I learned"));
	}

	@Test
	public void theSearchFindsACarWhateverTheCaseOfTheWords() {
		// The words are typed in lower case while the listed title is mixed case, so a match shows
		// the search ignores case; the row joins series and model with two spaces, and the list's
		// texts are the failure message.
		final ListView found = (ListView) search("sedan e 1.5").findViewById(R.id.listview_search);
		assertTrue(HomeTestUtil.texts(found).toString(), HomeTestUtil.texts(found).contains("Sedan E  Sedan E 1.5L"));
	}

	@Test
	public void aFoundCarOpensItsRoom() {
		SearchActivity search = search("sedan e 1.5");
		ListView found = (ListView) search.findViewById(R.id.listview_search);
		// Builds the first result row from the adapter and clicks it; the intent it starts is used
		// to build the model's room.
		found.getAdapter().getView(0, null, found).performClick();
		FunctionCarRoomsActivity room = Robolectric.buildActivity(FunctionCarRoomsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		((RadioButton) room.findViewById(R.id.radio_item_carrooms_configure)).setChecked(true);
		// Seeing 1.5 L on the configure tab shows that the intent carried the found model.
		TestSupport.waitFor(() -> HomeTestUtil.texts(room.getWindow().getDecorView()).contains("1.5 L"));
	}

	@Test
	public void aCarsDealersShowNoDistanceWithoutALocation() {
		FunctionCarRoomsActivity room = openSedanE15();
		// The dealer list is wrapped in a pull-to-refresh view; its inner ListView also holds
		// header and footer views, which the counts below leave out.
		ListView dealers = ((PullToRefreshListView) room.findViewById(R.id.listview_franchised_store)).getRefreshableView();
		// Waits until at least one dealer row exists beyond headers and footers, then builds the
		// first dealer row at the index just after the headers.
		TestSupport.waitFor(() -> dealers.getAdapter().getCount() > dealers.getHeaderViewsCount() + dealers.getFooterViewsCount());
		android.view.View row = dealers.getAdapter().getView(dealers.getHeaderViewsCount(), null, dealers);
		assertEquals("", ((android.widget.TextView) row.findViewById(R.id.txtv_franchised_store_distance)).getText().toString());
	}

	@Test
	public void aTapOnTheDealerListsFooterOpensNothing() {
		FunctionCarRoomsActivity room = openSedanE15();
		final ListView dealers = ((PullToRefreshListView) room.findViewById(R.id.listview_franchised_store)).getRefreshableView();
		// Waits for the end-of-list footer text; the footer is then the last item, at count − 1,
		// and a click on it must start no activity.
		TestSupport.waitFor(() -> HomeTestUtil.texts(dealers).contains(room.getString(R.string.no_more_book2)));
		int footer = dealers.getCount() - 1;
		dealers.performItemClick(dealers.getChildAt(footer), footer, footer);
		assertNull(shadowOf(room).getNextStartedActivity());
	}

	@Test
	public void aDealerWithoutAPositionTellsSoOnItsMapTap() throws Exception {
		// Copies the seeded dealer 701 so the new dealer carries the same fields that place it in
		// this list, drops the id so the insert assigns one, and sets its coordinates to 0, 0.
		JSONObject dealer = new JSONObject(TestSupport.db().first("dealer", "n_jxs_id", "701").toString());
		dealer.remove("id");
		TestSupport.db().insert("dealer", dealer.put("n_jxs_id", "790").put("c_jxs_name", "No Map Motors").put("c_lat", "0").put("c_lon", "0"));
		FunctionCarRoomsActivity room = openSedanE15();
		ListView dealers = ((PullToRefreshListView) room.findViewById(R.id.listview_franchised_store)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(dealers).contains("No Map Motors"));
		// Scans from the first row after the headers for the new dealer, then taps its map area:
		// no activity starts, and a popup is shown instead.
		int row = dealers.getHeaderViewsCount();
		while (!HomeTestUtil.texts(dealers.getChildAt(row)).contains("No Map Motors")) row++;
		dealers.getChildAt(row).findViewById(R.id.linearLayout_franchised_store_map).performClick();
		assertNull(shadowOf(room).getNextStartedActivity());
		assertTrue(shadowOf(room.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void scrollingToTheEndOfAFullPageOfDealersLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 20; i++) {// with the two seeded, a full first page of 20 and two after it
			// Each copy of dealer 701 gets its own n_jxs_id, 900 to 919, and its own name, and
			// loses the original id.
			JSONObject dealer = new JSONObject(TestSupport.db().first("dealer", "n_jxs_id", "701").toString());
			dealer.remove("id");
			TestSupport.db().insert("dealer", dealer.put("n_jxs_id", String.valueOf(900 + i)).put("c_jxs_name", "Dealer " + i));
		}
		FunctionCarRoomsActivity room = openSedanE15();
		PullToRefreshListView pull = (PullToRefreshListView) room.findViewById(R.id.listview_franchised_store);
		ListView dealers = pull.getRefreshableView();
		// The first page must hold exactly 20 dealers, counted without header and footer views.
		TestSupport.waitFor(() -> dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount() == 20);
		// Selecting the last item and idling settles the list at its end; because no real scroll
		// happens, the idle scroll state is delivered by hand, and that is what triggers loading
		// the next page.
		dealers.setSelection(dealers.getCount() - 1);
		TestSupport.idle();
		pull.onScrollStateChanged(dealers, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Waits for the end footer or, as a bound, more than 30 items, then expects 22 dealers: 20
		// from the first page and 2 after it.
		TestSupport.waitFor(() -> HomeTestUtil.texts(dealers).contains(room.getString(R.string.no_more_book2)) || dealers.getAdapter().getCount() > 30);
		assertEquals(22, dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount());
	}

	/** Adds a series with a car off sale and a car with one model on sale and one off sale. */
	private static void addClassics() throws Exception {
		// The row is lenient org.json text with unquoted keys and single quotes; saleType 1 marks
		// a model on sale and 0 one off sale, so Coupe C has none on sale and Hybrid H has one of
		// two.
		TestSupport.db().insert("showroom", new JSONObject("{groupName:'Classics',data:["
				+ "{cid:3,type_name:'Coupe C',type_ico:'',pid:0,fid:23,nodes:[{saleType:'0',subTypeName:'Coupe C 1.0',tid:'804',imgs:''}]},"
				+ "{cid:4,type_name:'Hybrid H',type_ico:'',pid:0,fid:24,nodes:[{saleType:'1',subTypeName:'Hybrid H 1.5',tid:'805',imgs:''},"
				+ "{saleType:'0',subTypeName:'Hybrid H Classic',tid:'806',imgs:''}]}]}"));
	}

	/** Searches the showroom from its search icon for the words, as a person types them; the search screen, listing one car. */
	private static SearchActivity search(String text) {
		// The search screen is reached through the title bar's right control, and the recorded
		// intent builds SearchActivity.
		ShowRoomsActivity rooms = Robolectric.buildActivity(ShowRoomsActivity.class).setup().get();
		((com.quavalia.bydfans.view.TitleView) rooms.findViewById(R.id.view_title)).getLl_title_right().performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
		EditText words = (EditText) search.findViewById(R.id.edit_search);
		words.setText(text);
		// An Enter key-down event starts the search as a keyboard would; the helper then waits for
		// exactly one result.
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		final ListView found = (ListView) search.findViewById(R.id.listview_search);
		TestSupport.waitFor(() -> found.getAdapter().getCount() == 1);
		return search;
	}

	/** Opens the showroom, the Sedan E series and its 1.5L model, as a person taps them. */
	private static FunctionCarRoomsActivity openSedanE15() {
		ShowRoomsActivity rooms = Robolectric.buildActivity(ShowRoomsActivity.class).setup().get();
		final ExpandableListView cars = (ExpandableListView) rooms.findViewById(R.id.list_car_show);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("Sedan E"));
		// Clicks the first group to expand it; the wait below confirms that its models have loaded
		// as child rows.
		cars.performItemClick(cars.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> HomeTestUtil.texts(cars).contains("Sedan E 1.5L"));
		int row = 0;
		while (!HomeTestUtil.texts(cars.getChildAt(row)).contains("Sedan E 1.5L")) row++;
		cars.getChildAt(row).performClick();
		Intent next = shadowOf(rooms).getNextStartedActivity();
		return Robolectric.buildActivity(FunctionCarRoomsActivity.class, next).setup().get();
	}
}
