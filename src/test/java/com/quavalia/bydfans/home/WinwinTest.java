package com.quavalia.bydfans.home;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Win-win referral: the ranking page lists the ranked referrers from the server. */
@RunWith(RobolectricTestRunner.class)
public class WinwinTest {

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
	public void rankingPageListsReferrers() {
		FunctionWinwinActivity winwin = Robolectric.buildActivity(FunctionWinwinActivity.class).setup().get();
		((ViewPager) winwin.findViewById(R.id.viewpager_function_winwin)).setCurrentItem(1);
		final ListView ranking = (ListView) winwin.findViewById(R.id.listview_ranking);
		TestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 2);
		assertTrue(HomeTestUtil.texts(ranking).contains("Rank 1"));
		assertTrue(HomeTestUtil.texts(ranking).contains("Rank 2"));
	}
}
