/*
 * Exercises the dealer screens: the city-filtered StoresActivity list, the franchise list opened
 * from the home grid with its favourites filter, and FranchiseStoresDetailActivity with its
 * collect button, comments, map, photos, events and test-drive booking. Most detail tests go
 * through openDetail, which opens dealer 701 and waits for both of its loads, so no reply arrives
 * during a later test. Robolectric does not run the screens a tap starts, so each test takes the
 * started intent from the shadow and builds the next activity from it. tearDown resets shared
 * state and puts TApplication.currentActivityType back to 2, because one test sets it to 3.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v4.app.FragmentActivity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.activity.PhoneActivity;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.fragment.TabHomeFragment;
import com.quavalia.bydfans.home.functions.stores.activity.ChooseMapActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreCommentActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresDetailActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresPhotosActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActsActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Dealers by city, and a dealer's detail: collecting, comments, photos, events, map, test drive. */
@RunWith(RobolectricTestRunner.class)
public class DealerTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
		TApplication.currentActivityType = 2;
	}

	@Test
	public void dealerListFollowsThePickedCity() {
		StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) stores.findViewById(R.id.listview_stores)).getRefreshableView();
		// The list first shows the Beijing dealer and not the Guangzhou one; the city pick below
		// must reverse that.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("1 East Road, Beijing"));
		assertFalse(HomeTestUtil.texts(list).contains("8 River Street, Guangzhou"));

		((TitleView) stores.findViewById(R.id.view_title)).getLl_title_right().performClick();
		ShadowActivity.IntentForResult pick = shadowOf(stores).getNextStartedActivityForResult();
		assertEquals(SelectCityMenuActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Instead of running the picker, the test hands back a CityBean for 广州市 under the picker's
		// result key. It uses code 32, the code CityPickerTest expects the picker itself to
		// return.
		CityBean guangzhou = new CityBean();
		guangzhou.setCityName("广州市");
		guangzhou.setCityId("4401");
		guangzhou.setProvinceId("44");
		Bundle result = new Bundle();
		result.putParcelable(stores.getString(R.string.activity_function_select_city), guangzhou);
		shadowOf(stores).receiveResult(pick.intent, 32, new Intent().putExtras(result));
		// The list reloads for the new city, and the wait ends only once the Guangzhou dealer
		// appears.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("8 River Street, Guangzhou"));
		assertFalse(HomeTestUtil.texts(list).contains("1 East Road, Beijing"));
	}

	@Test
	public void aTapOnADealersNumberInTheListOffersToCallIt() {
		StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) stores.findViewById(R.id.listview_stores)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("010-1000001"));
		ArrayList<View> number = new ArrayList<View>();
		// With FIND_VIEWS_WITH_TEXT, every view whose text contains the number, ignoring case, is
		// collected; the first one found is tapped.
		list.findViewsWithText(number, "010-1000001", View.FIND_VIEWS_WITH_TEXT);
		HomeTestUtil.tap(number.get(0));
		Intent call = shadowOf(stores).getNextStartedActivity();
		assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
		// The call screen must receive the number under the activity_phone_number key.
		assertEquals("010-1000001", call.getStringExtra(stores.getString(R.string.activity_phone_number)));
	}

	@Test
	public void typeThreesDealersOpenFromHomeAndFilterToFavourites() {
		// With type 3 set, the Dealers cell is expected to start FranchiseStoresActivity.
		// HomeFeedTest, which runs at the type tearDown restores, expects StoresActivity from the
		// same cell instead.
		TApplication.currentActivityType = 3;
		TestSupport.login();
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A bare FragmentActivity hosts TabHomeFragment. commitNow attaches it synchronously, so
		// its grid can be looked up straight away.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabHomeFragment()).commitNow();
		GridView functions = (GridView) home.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Dealers"));
		// Cell 1 is the Dealers function, as in HomeFeedTest.
		functions.performItemClick(functions.getChildAt(1), 1, 1);
		FranchiseStoresActivity stores = Robolectric.buildActivity(FranchiseStoresActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) stores.findViewById(R.id.listview_stores)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Capital Auto Center"));

		// The filter popup's collection switch followed by its done button limits the list to
		// favourites. The wait passes once Capital Auto Center leaves the list.
		stores.findViewById(R.id.checkbox_filter).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		filter.getContentView().findViewById(R.id.splitbutton_collection).performClick();
		filter.getContentView().findViewById(R.id.txt_done).performClick();
		TestSupport.waitFor(() -> !HomeTestUtil.texts(list).contains("Capital Auto Center"));
	}

	@Test
	public void collectAndUncollectADealer() {
		TestSupport.login();
		FranchiseStoresDetailActivity detail = openDetail();

		// The first tap collects the dealer: after the success toast, favorite_dealer must hold
		// exactly one row, for dealer 701.
		detail.findViewById(R.id.img_collect).performClick();
		TestSupport.waitFor(() -> detail.getString(R.string.function_stores_collect_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, TestSupport.db().all("favorite_dealer").size());
		assertEquals("701", TestSupport.db().all("favorite_dealer").get(0).optString("dealerId"));

		// A second tap on the same button takes the dealer out of the collection again.
		detail.findViewById(R.id.img_collect).performClick();
		// wait for the app's answer on the main thread, not the store alone: left pending, it would
		// come during the next test's setup and lay this screen out again there
		TestSupport.waitFor(() -> detail.getString(R.string.function_stores_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestSupport.db().all("favorite_dealer").isEmpty());
	}

	@Test
	public void tapsAfterTheDetailFailedToLoadKeepTheScreen() {
		TestSupport.login();
		Bundle extras = new Bundle();
		// Dealer id 999 makes the detail load fail with a toast. Afterwards, neither the collect
		// tap nor the photo tap may finish the screen, start another one or write a favourite.
		extras.putString(RuntimeEnvironment.getApplication().getString(R.string.function_stores_data), "999");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FranchiseStoresDetailActivity.class).putExtras(extras);
		FranchiseStoresDetailActivity detail = Robolectric.buildActivity(FranchiseStoresDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> "经销商不存在".equals(ShadowToast.getTextOfLatestToast()));

		detail.findViewById(R.id.img_collect).performClick();
		View photo = detail.findViewById(R.id.viewPager_photos);
		// A DOWN at (40,40) followed 50 ms later by an UP at (42,41) is a short move. It is the
		// same gesture that opens the photos in aTapOnADealersPhotoOpensItsPhotos.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 42, 41, 0));
		TestSupport.idle();
		assertFalse(detail.isFinishing());
		// A null next intent means no activity was started at all.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
		assertTrue(TestSupport.db().all("favorite_dealer").isEmpty());
	}

	@Test
	public void aDealersCommentsOpenFromItsDetail() {
		FranchiseStoresDetailActivity detail = openDetail();
		detail.findViewById(R.id.rl_goto_comments).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(FranchiseStoreCommentActivity.class.getName(), next.getComponent().getClassName());
		FranchiseStoreCommentActivity comments = Robolectric.buildActivity(FranchiseStoreCommentActivity.class, next).setup().get();
		// Comments load asynchronously, so the test waits until the known review text appears
		// anywhere in the window.
		TestSupport.waitFor(() -> HomeTestUtil.texts(comments.getWindow().getDecorView()).contains("Friendly staff and quick service"));
	}

	@Test
	public void aDealersMapNavigatesWithTheChosenMap() {
		FranchiseStoresDetailActivity detail = openDetail();
		detail.findViewById(R.id.rl_view_location).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		FranchiseStoreMapActivity map = Robolectric.buildActivity(FranchiseStoreMapActivity.class, next).setup().get();
		// The map screen must show the dealer's name straight after setup, with no wait.
		assertTrue(HomeTestUtil.texts(map.getWindow().getDecorView()).contains("Capital Auto Center"));

		map.findViewById(R.id.rl_navai).performClick();
		// The navigation row asks ChooseMapActivity for a choice. The click on txt_phone_number2
		// sets the chooser's result code, and the test then feeds that code back to the map screen
		// by hand.
		ShadowActivity.IntentForResult choose = shadowOf(map).getNextStartedActivityForResult();
		ChooseMapActivity chooser = Robolectric.buildActivity(ChooseMapActivity.class, choose.intent).setup().get();
		chooser.findViewById(R.id.txt_phone_number2).performClick();
		shadowOf(map).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), null);
		String url = shadowOf(map).getNextStartedActivity().getDataString();
		// The map screen then starts an intent whose url must begin with the mo.amap.com address
		// and carry q=39.9,116.4.
		assertTrue(url, url.startsWith("http://mo.amap.com/") && url.contains("q=39.9,116.4"));
	}

	@Test
	public void aTapOnADealersPhotoOpensItsPhotos() {
		FranchiseStoresDetailActivity detail = openDetail();
		View photo = detail.findViewById(R.id.viewPager_photos);
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 42, 41, 0));
		Intent next = shadowOf(detail).getNextStartedActivity();
		FranchiseStoresPhotosActivity photos = Robolectric.buildActivity(FranchiseStoresPhotosActivity.class, next).setup().get();
		List<String> shown = HomeTestUtil.texts(photos.getWindow().getDecorView());
		assertTrue(shown.contains("[Capital Auto Center]"));
		// The photos screen must show the dealer's name in brackets and a counter formatted from
		// activity_image_browser_page, here page 1 of 2.
		assertTrue(shown.contains(String.format(photos.getString(R.string.activity_image_browser_page), 1, 2)));
	}

	@Test
	public void aDealersEventsListOnlyItsOwn() {
		FranchiseStoresDetailActivity detail = openDetail();
		// Label 3 of after_stores_function_items leads to the events list of the type-1 detail
		// that openDetail() opens. tapFunction finds the cell by that text, not by its position.
		Intent next = tapFunction(detail, detail.getResources().getStringArray(R.array.after_stores_function_items)[3]);
		StoresActsActivity acts = Robolectric.buildActivity(StoresActsActivity.class, next).setup().get();
		final ListView list = ((PullToRefreshListView) acts.findViewById(R.id.list_acts)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Free winter check-up"));
		// Only this dealer's events may show: its winter check-up is listed, and the event Spring
		// coast drive is not.
		assertFalse(HomeTestUtil.texts(list).contains("Spring coast drive"));
	}

	@Test
	public void aDealersTestDriveBooksAtThatDealer() {
		TestSupport.login();
		AppBean testDrive = new AppBean();
		testDrive.setAppType("5");// the home functions offer the test drive
		TApplication.appList.add(testDrive);
		// Type 0 opens the detail whose functions come from pre_stores_function_items; label 1
		// there must start the test-drive form.
		FranchiseStoresDetailActivity detail = openDetail(0);
		// The bean stays in TApplication.appList only while the detail is built, then is removed
		// so later tests see the list unchanged.
		TApplication.appList.remove(testDrive);
		Intent next = tapFunction(detail, detail.getResources().getStringArray(R.array.pre_stores_function_items)[1]);
		assertEquals(FunctionTestDriverActivity.class.getName(), next.getComponent().getClassName());
		FunctionTestDriverActivity form = Robolectric.buildActivity(FunctionTestDriverActivity.class, next).setup().get();
		// The booking form must arrive with the dealer's name already filled in.
		assertTrue(HomeTestUtil.texts(form.getWindow().getDecorView()).contains("Capital Auto Center"));
	}

	/** Taps the dealer's function cell with the given label; returns the screen it opens. */
	private static Intent tapFunction(FranchiseStoresDetailActivity detail, String label) {
		// Walks the grid's children until one of them shows the label.
		GridView functions = (GridView) detail.findViewById(R.id.gridView_functions);
		int at = 0;
		while (!HomeTestUtil.texts(functions.getChildAt(at)).contains(label)) at++;
		// The clicked child's index serves as both position and id. The intent of the screen the
		// cell starts is read from the shadow, or is null if nothing started.
		functions.performItemClick(functions.getChildAt(at), at, at);
		return shadowOf(detail).getNextStartedActivity();
	}

	private static FranchiseStoresDetailActivity openDetail() {
		// Without a type, the service detail (type 1) is opened.
		return openDetail(1);
	}

	/** A dealer's detail, for sales (type 0) or service (1). */
	private static FranchiseStoresDetailActivity openDetail(int type) {
		Bundle extras = new Bundle();
		// The dealer id goes in as a string under function_stores_data and the type as an int
		// under function_stores_type; both keys are read from resources.
		extras.putString(RuntimeEnvironment.getApplication().getString(R.string.function_stores_data), "701");
		extras.putInt(RuntimeEnvironment.getApplication().getString(R.string.function_stores_type), type);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FranchiseStoresDetailActivity.class).putExtras(extras);
		FranchiseStoresDetailActivity detail = Robolectric.buildActivity(FranchiseStoresDetailActivity.class, intent).setup().get();
		// the detail, then its comments (a second request): neither answer is left to come in the next test
		ListView comments = detail.findViewById(R.id.listview_comment);
		TestSupport.waitFor(() -> HomeTestUtil.texts(detail.getWindow().getDecorView()).contains("1 East Road, Beijing")
				&& comments.getAdapter() != null);
		return detail;
	}
}
