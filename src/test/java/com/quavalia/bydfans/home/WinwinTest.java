/*
 * Covers the win-win screen itself: the referral tree and its per-level totals, the ranking page,
 * the rules page and the messages list. Most tests write their data straight into the backend's
 * tables and open the screen from the main activity's function grid. The chain test instead
 * creates four owners and links them through the same naming form and message acceptance that the
 * referee tests use, switching logins in turn. owner must run for a user before
 * namesAndIsConfirmed names from that user, because the naming carries the VIN that owner gave the
 * car. The chain test logs back in as the head of the chain before reading the tree.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.activity.AddRefereeActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.FunctionWinwinActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.WinwinMessageActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarItemBean;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Win-win referral: my referral tree, the ranking of the referrers from the server with me among them, the rules. */
@RunWith(RobolectricTestRunner.class)
public class WinwinTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		// Every test starts logged in as the default user; the chain test replaces that login with
		// its own owners.
		TestSupport.login();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void aChainOfConfirmedReferralsHangsFromItsFirstReferrerAndEarnsHim() throws Exception {
		// four owners A to D; B names A (found by his phone) as the referrer of his car, C names B, D names C, each confirmed
		String[] phones = {TestSupport.newMobile(), TestSupport.newMobile(), TestSupport.newMobile(), TestSupport.newMobile()};
		// owners[i] will hold the user name of the owner registered with phones[i].
		String[] owners = new String[4];
		for (int i = 0; i < 4; i++) owners[i] = owner(phones[i]);
		// Owner i names the owner with phone i-1, so B names A, then C names B, then D names C,
		// each link confirmed before the next is made.
		for (int i = 1; i < 4; i++) namesAndIsConfirmed(owners[i], phones[i - 1], owners[i - 1]);
		// Logging in as A shows the chain from its head.
		TestSupport.login(owners[0], "secret1");
		// the main screen's home tab opens win-win from its functions
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView functions = (GridView) main.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Win-win"));
		// Win-win is the grid's first cell, so position 0 opens it.
		functions.performItemClick(functions.getChildAt(0), 0, 0);
		FunctionWinwinActivity winwin = MineTab.opened(main);
		// A's tree: B, who named him, and B's and C's referrals below
		final View tree = winwin.findViewById(R.id.gallery_winwin);
		// B, who named A directly, appears in A's tree.
		TestSupport.waitFor(() -> HomeTestUtil.texts(tree).contains(owners[1]));
		// Three links hang below A, and each level label shows a count of 1, with amounts of 300,
		// 300 and 200 in the order checked.
		assertEquals(winwin.getString(R.string.activity_win_win_lv3, "1", "300"), ((TextView) winwin.findViewById(R.id.txt_lv3)).getText().toString());
		assertEquals(winwin.getString(R.string.activity_win_win_lv2, "1", "300"), ((TextView) winwin.findViewById(R.id.txt_lv2)).getText().toString());
		assertEquals(winwin.getString(R.string.activity_win_win_lv1, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv1)).getText().toString());
		((ViewPager) winwin.findViewById(R.id.viewpager_function_winwin)).setCurrentItem(1);
		final ListView ranking = (ListView) winwin.findViewById(R.id.listview_ranking);
		// Five ranking entries come from the server, each rendered as an amount followed by its
		// rank, so the texts list has ten strings.
		TestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 5);
		// Equal amounts share a rank: the three entries at 300 are all Rank 3, right after 3,600
		// and 2,400.
		assertEquals(java.util.Arrays.asList("3,600 元", "Rank 1", "2,400 元", "Rank 2", "300 元", "Rank 3", "300 元", "Rank 3", "300 元", "Rank 3"), HomeTestUtil.texts(ranking));
		// A, B and C each earn one confirmed referral: 300, behind the two ranked referrers
		assertEquals("300", ((TextView) winwin.findViewById(R.id.txt_current_cast)).getText().toString());
		// The user's own rank matches the shared Rank 3 in the list.
		assertEquals("3", ((TextView) winwin.findViewById(R.id.txt_current_ranking)).getText().toString());
		// The total line counts A's own confirmed referrals, one here.
		assertEquals(winwin.getString(R.string.activity_win_win_ranking_my_total, "1"), ((TextView) winwin.findViewById(R.id.txt_total_count)).getText().toString());
	}

	/** Registers a member with the phone and certifies a sold car as his (as WinwinRefereeTest does); his user name. */
	private static String owner(String phone) throws Exception {
		// Each owner gets a fresh user name and the given phone, which is how namesAndIsConfirmed
		// finds him.
		String name = TestSupport.newUserName();
		TestSupport.register(name, "secret1", phone);
		String id = String.valueOf(TestSupport.db().first("user", "username", name).put("c_car_owner", "1").get("id"));
		// CUST_ID and VIN_NUM are built from the user id, so each owner's car is distinct and can
		// be rebuilt from that id alone.
		TestSupport.db().insert("car", new JSONObject().put("CUST_ID", "C" + id).put("CUST_NAME", "Owner " + id).put("userId", id)
				.put("VIN_NUM", "VIN" + id).put("MOTO_SERIES", "Qin").put("SHIT_DATE", "2016-01-01"));
		return name;
	}

	/** The owner names the member with the phone, found by it, as his car's referrer; the member confirms in his win-win messages. */
	private static void namesAndIsConfirmed(String owner, String phone, String member) {
		TestSupport.login(owner, "secret1");
		CarItemBean car = new CarItemBean();
		// Rebuilds, from the logged-in user's id, the VIN that owner gave this user's car.
		car.setVinNum("VIN" + TApplication.userInfo.getUserId());
		// Set before the form is built, as in the SMS test of the referee tests.
		AddRefereeActivity.mode = 2;
		AddRefereeActivity form = Robolectric.buildActivity(AddRefereeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddRefereeActivity.class).putExtra("carListSubBean", car)).setup().get();
		((EditText) form.findViewById(R.id.edit_phone_number)).setText(phone);
		form.findViewById(R.id.btn_ok).performClick();
		final ListView found = (ListView) form.findViewById(R.id.listview_choose_referee);
		// Waits for at least one match for the phone; the first match is taken as the member.
		TestSupport.waitFor(() -> found.getAdapter() != null && found.getChildCount() > 0);
		found.getChildAt(0).performClick();
		form.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		// Switching to the member's login is needed to see and accept the notice.
		TestSupport.login(member, "secret1");
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class).setup().get();
		final ListView notices = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		// The notice names the owner by user name, tying it to this naming.
		TestSupport.waitFor(() -> HomeTestUtil.texts(notices).contains(owner + " named you as the referee of a car"));
		notices.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		TestSupport.waitFor(() -> HomeTestUtil.texts(notices).contains(messages.getString(R.string.has_ok2)));
	}

	@Test
	public void aReferralsConfirmedReferralsHangUnderItTwoLevelsDeep() throws Exception {
		// winwin_referee rows hold ids as strings, so each looked-up id is converted.
		String uid = String.valueOf(TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id"));
		String lina = String.valueOf(TestSupport.db().first("user", "username", "lina").get("id"));
		String wang = String.valueOf(TestSupport.db().first("user", "username", "wangfei").get("id"));
		String demo = String.valueOf(TestSupport.db().first("user", "username", "demo").get("id"));
		// Lina named me as her referrer and I confirmed; Wang Fei named Lina, who confirmed (a second car waits); the demo owner named Wang Fei
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", lina).put("confirmed", "1").put("by", uid));
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", wang).put("confirmed", "1").put("by", lina));
		// A second, unconfirmed row for the same pair; the counts checked below still stay at 1.
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", wang).put("confirmed", "0").put("by", lina));
		// The third link down: this user names the one from the rows above.
		TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", demo).put("confirmed", "1").put("by", wang));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView functions = (GridView) main.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Win-win"));
		functions.performItemClick(functions.getChildAt(0), 0, 0);
		FunctionWinwinActivity winwin = MineTab.opened(main);
		final ViewGroup tree = (ViewGroup) winwin.findViewById(R.id.gallery_winwin);
		// The tree waits for the display name of the user who named the logged-in user.
		TestSupport.waitFor(() -> HomeTestUtil.texts(tree).contains("Lina"));
		// Two level labels are checked: count 1 with 300, then count 1 with 200; the lv3 label is
		// not checked here.
		assertEquals(winwin.getString(R.string.activity_win_win_lv2, "1", "300"), ((TextView) winwin.findViewById(R.id.txt_lv2)).getText().toString());
		assertEquals(winwin.getString(R.string.activity_win_win_lv1, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv1)).getText().toString());
		// Lina's node shows her referral (a cloud) and his (a bird, which the app counts 200)
		HomeTestUtil.tap(tree.getChildAt(0));
		assertEquals(2, ((ViewGroup) winwin.findViewById(R.id.relative_birds)).getChildCount());
		// The level label keeps its count of 1 and 200 after the tap.
		assertEquals(winwin.getString(R.string.activity_win_win_lv1, "1", "200"), ((TextView) winwin.findViewById(R.id.txt_lv1)).getText().toString());
	}

	@Test
	public void theRulesTabShowsTheRewardOfAReferral() {
		FunctionWinwinActivity winwin = Robolectric.buildActivity(FunctionWinwinActivity.class).setup().get();
		// Tapping the rules radio loads the rules page into the WebView.
		winwin.findViewById(R.id.radio_item_rule).performClick();
		WebView rules = (WebView) winwin.findViewById(R.id.webview_rule);
		// Robolectric's WebView renders nothing, so the URL it was last asked to load is fetched
		// through TestSupport.page and its text is checked; the page text also serves as the
		// failure message.
		String page = TestSupport.page(shadowOf(rules).getLastLoadedUrl());
		assertTrue(page, page.contains("Each confirmed referral earns its referrer 300 元."));
	}

	@Test
	public void messagesListTheUsersNotices() throws Exception {
		Object uid = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");
		// An unread notice (read status "0") of type "1" for the logged-in user; only its content
		// is checked.
		TestSupport.db().insert("winwin_notice", new JSONObject().put("uid", String.valueOf(uid)).put("c_notic_cont", "Chen Jie accepted your referral")
				.put("t_crt_tm", "2026-12-01 10:00").put("c_read_status", "0").put("c_notic_type", "1"));
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Chen Jie accepted your referral"));
	}

	@Test
	public void aReferralIsDeclinedFromItsMessage() throws Exception {
		Object uid = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");
		// The referral belongs to user id "1" and waits unconfirmed ("0"); its id links the notice
		// below to it.
		String referral = String.valueOf(TestSupport.db().insert("winwin_referee", new JSONObject().put("uid", "1").put("cust", "C9").put("name", "Chen Jie").put("confirmed", "0")).get("id"));
		// Type "4", with n_notic_id pointing at the referral, is the notice that carries the
		// refuse button tapped below.
		TestSupport.db().insert("winwin_notice", new JSONObject().put("uid", String.valueOf(uid)).put("c_notic_cont", "Chen Jie says you referred him")
				.put("t_crt_tm", "2026-12-01 10:00").put("c_read_status", "0").put("c_notic_type", "4").put("n_notic_id", referral));
		WinwinMessageActivity messages = Robolectric.buildActivity(WinwinMessageActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview_winwin_message)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("Chen Jie says you referred him"));
		list.findViewById(R.id.btn_refuse).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
		// Declining sets the referral's confirmed field to "2", unlike "0" for waiting and "1" for
		// accepted.
		TestSupport.waitFor(() -> "2".equals(TestSupport.db().find("winwin_referee", referral).optString("confirmed")));
		// The notice then shows the refused label.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains(messages.getString(R.string.has_refuse)));
	}
}
