/*
 * Checks the home tab hosted by a bare FragmentActivity. setUp builds the activity and attaches
 * TabHomeFragment, and each test then waits until the rows it needs have arrived. Taps on grid
 * cells, news rows and banners start screens that Robolectric does not run, so each test reads the
 * started intent and builds the next screen from it. It goes as far as the loaded web page, whose
 * HTML is read back through TestSupport.page by its url. The bridge tests call the knowledge
 * page's JavaScript interface from a separate thread through onItsThread, as a WebView does.
 */
package com.quavalia.bydfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.home.activity.ActDetailActivity;
import com.quavalia.bydfans.home.activity.SearchActivity;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.home.fragment.TabHomeFragment;
import com.quavalia.bydfans.home.functions.RedEnvelope.RedEnvelopeWebActivity;
import com.quavalia.bydfans.home.functions.repair.activity.CarMaintainActivity;
import com.quavalia.bydfans.home.functions.repair.activity.CarRepairActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActivity;
import com.quavalia.bydfans.home.functions.testdrive.activity.FunctionTestDriverActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: banner, function grid, preferred grid and news rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	/**
	 * Built anew in setUp; every test reads its views from the fragment attached there.
	 */
	private FragmentActivity activity;

	@Before
	public void setUp() {
		TestSupport.backend();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment synchronously, so its views exist when setUp returns.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new TabHomeFragment()).commitNow();
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void feedShowsNewsAndFunctionsAndOpensDealers() {
		final ListView news = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_scrolview)).getRefreshableView();
		final GridView functions = (GridView) activity.findViewById(R.id.gridview_main);
		final View prefer = activity.findViewById(R.id.gridview_prefer);
		// The three parts load separately, so the wait covers the news rows, all 8 function cells
		// and the preferred grid before anything is asserted.
		TestSupport.waitFor(() -> HomeTestUtil.texts(news).contains("Winter driving tips")
				&& functions.getAdapter() != null && functions.getAdapter().getCount() == 8
				&& HomeTestUtil.texts(prefer).contains("Owner stories"));
		assertTrue(HomeTestUtil.texts(news).contains("How to check tyre pressure"));
		assertTrue(HomeTestUtil.texts(functions).contains("Dealers"));

		// Position 1 of the function grid is Dealers, which must open StoresActivity at the
		// default activity type.
		functions.performItemClick(functions.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoresActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theServiceFunctionsShowTheirIconsAndOpenTheirForms() {
		final GridView functions = (GridView) activity.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> HomeTestUtil.texts(functions).contains("Maintenance") && functions.getChildCount() == 8);
		for (int i = 0; i < 8; i++) {
			final ImageView icon = (ImageView) functions.getChildAt(i).findViewById(R.id.img_fun_icon);
			// An icon may come in either as a drawable or as a background, so either one counts as
			// loaded.
			TestSupport.waitFor(() -> icon.getDrawable() != null || icon.getBackground() != null);
		}
		// Cells 4, 5 and 6 must open the test-drive, repair and maintenance forms, in that order.
		String[] forms = {FunctionTestDriverActivity.class.getName(), CarRepairActivity.class.getName(), CarMaintainActivity.class.getName()};
		for (int i = 0; i < forms.length; i++) {
			functions.performItemClick(functions.getChildAt(4 + i), 4 + i, 4 + i);
			assertEquals(forms[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aNewsRowOpensItsArticlesPage() throws Exception {
		final ListView news = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_scrolview)).getRefreshableView();
		TestSupport.waitFor(() -> HomeTestUtil.texts(news).contains("Winter driving tips"));
		// The search starts at child 1, skipping child 0, and stops at the first row that shows
		// the article's title.
		int row = 1;
		while (!HomeTestUtil.texts(news.getChildAt(row)).contains("Winter driving tips")) row++;
		news.performItemClick(news.getChildAt(row), row, row);
		// The article is started through the application context, so its intent is read from the
		// application's shadow rather than the activity's.
		Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
		NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
		// The reload view must stay hidden, and the WebView currently shown in the flipper must
		// hold the article's url, whose HTML carries the title as its heading.
		assertEquals(View.GONE, article.findViewById(R.id.view_dicar_detail_reload).getVisibility());
		String url = shadowOf((WebView) ((ViewFlipper) article.findViewById(R.id.viewFlipperWebView)).getCurrentView()).getLastLoadedUrl();
		assertTrue(TestSupport.page(url).contains("<h1>Winter driving tips</h1>"));
	}

	@Test
	public void aPreferredTopicListsItsArticles() {
		final GridView prefer = (GridView) activity.findViewById(R.id.gridview_prefer);
		TestSupport.waitFor(() -> HomeTestUtil.texts(prefer).contains("Owner stories"));
		int at = 0;
		while (!HomeTestUtil.texts(prefer.getChildAt(at)).contains("Owner stories")) at++;
		prefer.performItemClick(prefer.getChildAt(at), at, at);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActDetailActivity.class.getName(), next.getComponent().getClassName());
		ActDetailActivity topic = Robolectric.buildActivity(ActDetailActivity.class, next).setup().get();
		final ListView list = ((PullToRefreshListView) topic.findViewById(R.id.list_act_detail)).getRefreshableView();
		// The topic lists only its own articles: its road-trip story is there, and the news
		// article is not.
		TestSupport.waitFor(() -> HomeTestUtil.texts(list).contains("A road trip along the coast"));
		assertFalse(HomeTestUtil.texts(list).contains("Winter driving tips"));
	}

	@Test
	public void aBannerShowsItsPictureAndATapOpensItsArticlesPage() {
		final android.support.v4.view.ViewPager pager = activity.findViewById(R.id.advertisement_page);
		// each banner shows its picture from the server (160 x 120; the grey box it showed is smaller)
		TestSupport.waitFor(() -> pager.getChildCount() > 0 && java.util.stream.IntStream.range(0, pager.getChildCount()).allMatch(i ->
				((ImageView) pager.getChildAt(i)).getDrawable() != null && ((ImageView) pager.getChildAt(i)).getDrawable().getIntrinsicWidth() == 160));
		HomeTestUtil.tap(pager);
		// The banner tap also starts through the application context. The web screen it opens must
		// load the same article as the news row.
		Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
		WebView page = (WebView) Robolectric.buildActivity(PushMessageWebActivity.class, next).setup().get().findViewById(R.id.web_content);
		assertTrue(TestSupport.page(shadowOf(page).getLastLoadedUrl()).contains("<h1>Winter driving tips</h1>"));
	}

	@Test
	public void theKnowledgeItemOpensTheKnowledgePages() {
		final GridView prefer = (GridView) activity.findViewById(R.id.gridview_prefer);
		TestSupport.waitFor(() -> HomeTestUtil.texts(prefer).contains("Car knowledge"));
		int at = 0;
		while (!HomeTestUtil.texts(prefer.getChildAt(at)).contains("Car knowledge")) at++;
		prefer.performItemClick(prefer.getChildAt(at), at, at);
		Intent next = shadowOf(activity).getNextStartedActivity();
		WebCarKnowActivity knowledge = Robolectric.buildActivity(WebCarKnowActivity.class, next).setup().get();
		final WebView page = (WebView) knowledge.findViewById(R.id.webview_content);
		// The page url is set asynchronously, so the test waits for any url before reading it.
		TestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		// the main page links each knowledge page, a page offers its sharing to the screen's bridge, and the search finds a page in any case
		String url = shadowOf(page).getLastLoadedUrl();
		String main = TestSupport.page(url);
		assertTrue(main, main.contains(">When to change the brake fluid</a>"));
		// The regex keeps only the href of the tyre-pressure link, and &amp; is turned back into &
		// so the link can be fetched as a url.
		String link = main.replaceAll("(?s).*<a href=\"([^\"]*)\">How to check tyre pressure</a>.*", "$1").replace("&amp;", "&");
		String shown = TestSupport.page(link);
		// The article's HTML must call JSListner.share with its title, with the quotes escaped as
		// &quot;.
		assertTrue(shown, shown.contains("<h1>How to check tyre pressure</h1>") && shown.contains("JSListner.share(&quot;How to check tyre pressure&quot;"));
		// Replacing main.php and everything after it with search.php?keyword=Brake queries the
		// search page. The brake-fluid page must match Brake despite the lowercase b, and the
		// tyre-pressure page must not.
		String found = TestSupport.page(url.replaceAll("main\\.php.*", "search.php?keyword=Brake"));
		assertTrue(found.contains(">When to change the brake fluid</a>") && !found.contains(">How to check tyre pressure</a>"));
	}

	@Test
	public void aKnowledgePagesShareAndAFaceTappedWithoutALoginOpenTheirPanelAndDialog() throws Exception {
		final GridView prefer = (GridView) activity.findViewById(R.id.gridview_prefer);
		TestSupport.waitFor(() -> HomeTestUtil.texts(prefer).contains("Car knowledge"));
		int at = 0;
		while (!HomeTestUtil.texts(prefer.getChildAt(at)).contains("Car knowledge")) at++;
		prefer.performItemClick(prefer.getChildAt(at), at, at);
		WebCarKnowActivity knowledge = Robolectric.buildActivity(WebCarKnowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// the page calls the screen's bridge on the bridge's own thread: its share button, then a commenter's face
		Object bridge = shadowOf((WebView) knowledge.findViewById(R.id.webview_content)).getJavascriptInterface("JSListner");
		// share takes seven strings and openUser takes one. getMethod finds only public methods,
		// and setAccessible lets invoke reach them even when the bridge class itself is not
		// public.
		Method share = bridge.getClass().getMethod("share", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
		Method openUser = bridge.getClass().getMethod("openUser", String.class);
		share.setAccessible(true);
		openUser.setAccessible(true);
		onItsThread(bridge, share, "How to check tyre pressure", "http://share.example/e/wap/show.php?classid=3&id=11", "", "", "", "11", "3");
		PopupWindow panel = shadowOf(knowledge.getApplication()).getLatestPopupWindow();
		// Sharing must show the popup panel, and its cancel button must close it again.
		assertTrue(panel.isShowing() && panel.getContentView().isShown());
		panel.getContentView().findViewById(R.id.bbs_btn_popu_canel).performClick();
		assertFalse(panel.isShowing());
		onItsThread(bridge, openUser, "1");
		// openUser without a login must show a dialog, which its second button dismisses.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask != null && ask.isShowing());
		ask.findViewById(R.id.custom_dialog_btn_2).performClick();
		assertFalse(ask.isShowing());
	}

	/** Calls a page's bridge method as the page does, on another thread than the screen's. */
	private static void onItsThread(Object bridge, Method method, Object... args) throws InterruptedException {
		Thread page = new Thread(() -> {
			try {
				method.invoke(bridge, args);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		// join returns once the bridge call is done; TestSupport.idle() then runs before the
		// caller checks the panel or dialog.
		page.start();
		page.join();
		TestSupport.idle();
	}

	@Test
	public void aKnowledgeArticleFoundBySearchOpensWithItsCommentCount() {
		// opened as the car knowledge list's search button opens it
		Intent open = new Intent(activity, SearchActivity.class).putExtra(activity.getString(R.string.intent_car_search), 1);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		final EditText word = (EditText) search.findViewById(R.id.edit_search);
		final ListView found = (ListView) search.findViewById(R.id.listview_search);
		word.setText("tyre");
		// ENTER is sent again on every poll, so a search sent before results could arrive is
		// retried until the list fills.
		TestSupport.waitFor(() -> {
			word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			return found.getCount() > 0;
		});
		// The row is built straight from the adapter rather than taken from the list's children,
		// so it exists even before the list is laid out. Its click must start the article.
		View row = found.getAdapter().getView(0, null, found);
		assertTrue(HomeTestUtil.texts(row).contains("How to check tyre pressure"));
		row.performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		HomeNewsBean article = (HomeNewsBean) next.getExtras().getSerializable("homeNewsBean");
		// The count shown in the row must equal the getCommentNum() of the HomeNewsBean passed
		// under homeNewsBean; "" + turns the number into text for the comparison.
		assertEquals(((android.widget.TextView) row.findViewById(R.id.txt_mes_count)).getText().toString(), "" + article.getCommentNum());
	}

	@Test
	public void theRedEnvelopeWithoutWechatShowsItsNotice() {
		final GridView functions = (GridView) activity.findViewById(R.id.gridview_main);
		TestSupport.waitFor(() -> functions.getAdapter() != null && HomeTestUtil.texts(functions).contains("Red envelope"));
		// Cell 7 is the red envelope. The bind-fail toast must appear, and the page that opens
		// must still show its no-install notice view.
		functions.performItemClick(functions.getChildAt(7), 7, 7);
		TestSupport.waitFor(() -> activity.getString(R.string.activity_login_bind_fail).equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(activity).getNextStartedActivity();
		RedEnvelopeWebActivity page = Robolectric.buildActivity(RedEnvelopeWebActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.view_no_install_weixin).getVisibility());
	}

	@Test
	public void aLinkToAnotherSiteOnTheRedEnvelopePageOpensInTheBrowser() {
		// The page url goes into the static field before the screen is built; the intent carries
		// only the unionid extra.
		RedEnvelopeWebActivity.url = "http://share.example/e/wap/redenvelope.php?id=1";
		Intent open = new Intent(activity, RedEnvelopeWebActivity.class).putExtra("unionid", "u1");
		RedEnvelopeWebActivity page = Robolectric.buildActivity(RedEnvelopeWebActivity.class, open).setup().get();
		WebView web = page.findViewById(R.id.webview_red_envolope);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// shouldOverrideUrlLoading returns false for another page on the same host, so the WebView
		// loads it itself. It returns true for a different host, which the screen instead hands to
		// an ACTION_VIEW intent with that url.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://share.example/e/wap/redenvelope.php?id=2"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://news.other.example/story.html"));
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://news.other.example/story.html", view.getDataString());
	}
}
