package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.WinwinMessageActivity;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Win-win referral: my referral tree, the ranking of the referrers from the server with me among them, the rules. */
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
	public void myConfirmedReferralHangsFromMeAndRanksAndListsMe() throws Exception {
		String uid = String.valueOf(TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id"));
		for (String confirmed : new String[] {"1", "0", "2"}) {// confirmed, waiting, refused
			TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", uid).put("cust", "C9").put("name", "Chen Jie").put("confirmed", confirmed));
		}
		// the main screen's home tab opens win-win from its functions
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView functions = (GridView) main.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Win-win"));
		functions.performItemClick(functions.getChildAt(0), 0, 0);
		FunctionWinwinActivity winwin = MineTab.opened(main);
		// the tree: my referral hangs from me, level 3 beside it
		final View tree = winwin.findViewById(R.id.gallery_winwin);
		TestSupport.waitFor(() -> HomeTestUtil.texts(tree).contains("Chen Jie"));
		assertEquals(winwin.getString(R.string.activity_win_win_lv3, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv3)).getText().toString());
		((ViewPager) winwin.findViewById(R.id.viewpager_function_winwin)).setCurrentItem(1);
		final ListView ranking = (ListView) winwin.findViewById(R.id.listview_ranking);
		TestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 3);
		assertEquals(java.util.Arrays.asList("3,600 元", "Rank 1", "2,400 元", "Rank 2", "200 元", "Rank 3"), HomeTestUtil.texts(ranking));
		// one confirmed referral: 200, behind the two ranked referrers
		assertEquals("200", ((TextView) winwin.findViewById(R.id.txt_current_cast)).getText().toString());
		assertEquals("3", ((TextView) winwin.findViewById(R.id.txt_current_ranking)).getText().toString());
		assertEquals(winwin.getString(R.string.activity_win_win_ranking_my_total, "1"), ((TextView) winwin.findViewById(R.id.txt_total_count)).getText().toString());
	}

	@Test
	public void aReferralsConfirmedReferralsHangUnderItTwoLevelsDeep() throws Exception {
		String uid = String.valueOf(TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id"));
		String lina = String.valueOf(TestSupport.db().first("user", "username", "lina").get("id"));
		String wang = String.valueOf(TestSupport.db().first("user", "username", "wangfei").get("id"));
		// Lina confirmed my referral from her account, then referred Wang Fei, who confirmed and referred Liu Yang
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", uid).put("name", "Lina").put("confirmed", "1").put("by", lina));
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", lina).put("name", "Wang Fei").put("confirmed", "1").put("by", wang));
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", lina).put("name", "Zhao Min").put("confirmed", "0"));
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", wang).put("name", "Liu Yang").put("confirmed", "1"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView functions = (GridView) main.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Win-win"));
		functions.performItemClick(functions.getChildAt(0), 0, 0);
		FunctionWinwinActivity winwin = MineTab.opened(main);
		final ViewGroup tree = (ViewGroup) winwin.findViewById(R.id.gallery_winwin);
		TestSupport.waitFor(() -> HomeTestUtil.texts(tree).contains("Lina"));
		assertEquals(winwin.getString(R.string.activity_win_win_lv2, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv2)).getText().toString());
		assertEquals(winwin.getString(R.string.activity_win_win_lv1, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv1)).getText().toString());
		// Lina's node shows her referral (a cloud) and his (a bird)
		HomeTestUtil.tap(tree.getChildAt(0));
		assertEquals(2, ((ViewGroup) winwin.findViewById(R.id.relative_birds)).getChildCount());
		assertEquals(winwin.getString(R.string.activity_win_win_lv1, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv1)).getText().toString());
	}

	@Test
	public void theRulesTabShowsTheRewardOfAReferral() {
		FunctionWinwinActivity winwin = Robolectric.buildActivity(FunctionWinwinActivity.class).setup().get();
		winwin.findViewById(R.id.radio_item_rule).performClick();
		WebView rules = (WebView) winwin.findViewById(R.id.webview_rule);
		String page = TestSupport.page(shadowOf(rules).getLastLoadedUrl());
		assertTrue(page, page.contains("Each confirmed referral earns its referrer 200 元."));
	}

	@Test
	public void messagesListTheUsersNotices() throws Exception {
		Object uid = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");
		TestSupport.db().insert("winwin_notice", new JSONObject().put("uid", String.valueOf(uid)).put("c_notic_cont", "Chen Jie accepted your referral")
				.put("t_crt_tm", "2026-12-01 10:00").put("c_read_status", "0").put("c_notic_type", "1"));
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Chen Jie accepted your referral"));
	}

	@Test
	public void aReferralIsDeclinedFromItsMessage() throws Exception {
		Object uid = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");
		String referral = String.valueOf(TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", "1").put("cust", "C9").put("name", "Chen Jie").put("confirmed", "0")).get("id"));
		TestSupport.db().insert("winwin_notice", new JSONObject().put("uid", String.valueOf(uid)).put("c_notic_cont", "Chen Jie says you referred him")
				.put("t_crt_tm", "2026-12-01 10:00").put("c_read_status", "0").put("c_notic_type", "4").put("n_notic_id", referral));
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Chen Jie says you referred him"));
		list.findViewById(R.id.btn_refuse).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> "2".equals(TestSupport.db().find("winwin_referee", referral).optString("confirmed")));
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains(messages.getString(R.string.has_refuse)));
	}
}
