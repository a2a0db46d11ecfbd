/*
 * Robolectric tests that read a forum post and reply to it or start a thread, run against the
 * backend and database that TestSupport provides. Before each test, setUp logs in, opens the
 * club's forum list, taps its first post and keeps the resulting detail screen in post. Most tests
 * then open the reply composer from that screen, send text, and check both the database rows and
 * the HTML page that TestSupport renders for the web view's last URL. The helpers withReplies and
 * sendReloadsPageAtTheReply seed extra floors and feed the composer's result back to the post.
 * Services are stopped after every test.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static com.quavalia.bydfans.dicar.ClubForumTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.dicar.activity.BBSMyLocationMapActvity;
import com.quavalia.bydfans.dicar.activity.EidtPicActivity;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.dicar.bridge.JsBridge;
import com.quavalia.bydfans.dicar.view.MyWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reading a forum post (its page in the web view) and replying to it, or starting a thread. */
@RunWith(RobolectricTestRunner.class)
public class ReadAndReplyTest {
    /**
     * Detail screen of the first listed post, which is thread 4 going by the URL checks; setUp
     * builds it fresh for each test, and every test and helper reads its views through this field.
     */
    private NewsDetailActivity post;

    @After
    public void tearDown() {
        // JUnit runs this after every test, including a failed one, so services started in one
        // test do not carry into the next.
        TestSupport.stopServices();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        Activity main = ClubForumTest.openClub();
        ListView posts = list(main, R.id.listview_forum);
        // The click below needs a first row to build, so this waits until the list has an adapter
        // with at least one item.
        TestSupport.waitFor(() -> posts.getAdapter() != null && items(posts).getCount() > 0);
        // A ListView counts header views before adapter rows, so the first post's list position is
        // the header count, while its adapter index stays 0; with one header it is position 1.
        int first = posts.getHeaderViewsCount();
        posts.performItemClick(items(posts).getView(0, null, posts), first, 0);
        // follow picks up the activity that the click started and returns it as a
        // NewsDetailActivity.
        post = follow(main, NewsDetailActivity.class);
    }

    private NewsSendReplyActivity openComposer() {
        // The detail screen's go button opens the composer; every reply test in this class starts
        // here.
        post.findViewById(R.id.btn_activity_detail_go).performClick();
        return follow(post, NewsSendReplyActivity.class);
    }

    @Test
    public void aPostShowsItsPageAndAReplyIsAddedToIt() {
        ViewFlipper pages = post.findViewById(R.id.viewFlipperWebView);
        String url = shadowOf((android.webkit.WebView) pages.getCurrentView()).getLastLoadedUrl();
        assertTrue(url, url.contains("forum/thread?tid=4") && url.contains("&page=1"));
        // the page holds the post (its title, its text as floor 1) and its page count for the screen's script
        String page = TestSupport.page(url);
        assertTrue(page, page.contains("<h1>Charging at home: what I learned</h1>") && page.contains("Notes after six months of charging overnight.")
                && page.contains("{allpages:1}"));

        NewsSendReplyActivity composer = openComposer();
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Thanks!");
        composer.findViewById(R.id.title_ll_right).performClick();
        // Sending finishes asynchronously, so the toast and database checks wait until the
        // composer is finishing.
        TestSupport.waitFor(composer::isFinishing);
        assertEquals(composer.getString(R.string.dicar_add_commnent_success), ShadowToast.getTextOfLatestToast());
        JSONObject reply = null;
        // Scans every post row of thread 4 and keeps the last one whose content holds the sent
        // text, so the assertion needs only one such row to exist.
        for (JSONObject row : TestSupport.db().where("post", "tid", "4")) {
            if (row.optString("content").contains("Thanks!")) reply = row;
        }
        assertTrue(reply != null);
        // the page now shows the reply as floor 2, with its writer's profile and a reply to it for the screen's bridge
        page = TestSupport.page(url);
        // The bridge call sits inside an HTML attribute, so its quotes appear as &quot; in the
        // page text.
        assertTrue(page, page.contains("<p>Thanks!</p>") && page.contains("imagelistner.send(&quot;" + reply.optString("author") + "&quot;,&quot;Thanks!&quot;,&quot;" + reply.opt("pid") + "&quot;)"));
    }

    /** Gives the post replies as floors 2 on, and has its page report 2 pages; the page's web view. */
    private MyWebView withReplies(int count) throws Exception {
        // Rows get pids 900 upward and texts "Floor 2" upward, so i=20 gives pid 920 with "Floor
        // 22"; the rising datelines fix their order on the page.
        for (int i = 0; i < count; i++) {
            TestSupport.db().insert("post", new JSONObject().put("pid", 900 + i).put("tid", 4).put("fid", "21").put("authorid", "1")
                    .put("author", "demo").put("content", "Floor " + (i + 2)).put("dateline", 1797380743L + i));
        }
        MyWebView view = (MyWebView) ((ViewFlipper) post.findViewById(R.id.viewFlipperWebView)).getCurrentView();
        ((JsBridge) shadowOf(view).getJavascriptInterface("imagelistner")).getPageNum(2);
        TestSupport.idle();
        return view;
    }

    /** Sends the text from the composer, hands its result to the post and checks that the post loads the page at the reply. */
    private void sendReloadsPageAtTheReply(MyWebView view, NewsSendReplyActivity composer, String text, int page) throws Exception {
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText(text);
        composer.findViewById(R.id.title_ll_right).performClick();
        TestSupport.waitFor(composer::isFinishing);
        // Robolectric does not carry a finished activity's result back to its caller, so the
        // composer's result code and intent are handed to the post here.
        shadowOf(post).receiveResult(composer.getIntent(), shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        // Stored content is wrapped as [p]text[/p], so the lookup wraps the text the same way to
        // find the reply's pid for the URL anchor.
        Object pid = TestSupport.db().first("post", "content", "[p]" + text + "[/p]").get("pid");
        String url = shadowOf(view).getLastLoadedUrl();
        // The reloaded URL has to end with the page and the reply's anchor, such as "&page=2#pid"
        // plus the pid, and the page it names must show the reply.
        assertTrue(url, url.endsWith("&page=" + page + "#pid" + pid) && TestSupport.page(url).contains("<p>" + text + "</p>"));
    }

    @Test
    public void aReplyOnThePostsSecondPageReloadsThatPageAtTheReply() throws Exception {
        // the post has 21 floors: itself and 20 replies; the reply, floor 22, loads page 2, named by the label
        MyWebView view = withReplies(20);
        sendReloadsPageAtTheReply(view, openComposer(), "Which coast road was it?", 2);
        assertEquals("2/2页", ((TextView) post.findViewById(R.id.txt_reply_count)).getText().toString());
    }

    @Test
    public void aFloorsOwnReplyOnPageTwoReloadsThatPageAtTheReply() throws Exception {
        // the post has 22 floors: itself and 21 replies; the wheel turns to page 2
        MyWebView view = withReplies(21);
        // Tapping the page label opens a popup holding a wheel; item index 1 is page 2, and OK
        // loads that page into the same view.
        post.findViewById(R.id.txt_reply_count).performClick();
        android.view.View wheel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.quavalia.bydfans.view.wheel.WheelView) wheel.findViewById(R.id.wheel_page)).setCurrentItem(1);
        wheel.findViewById(R.id.btn_wheel_ok).performClick();
        String two = shadowOf(view).getLastLoadedUrl();
        // floor 22's own reply link, as its page offers it; the reply, floor 23, loads page 2 again
        assertTrue(two, TestSupport.page(two).contains("imagelistner.send(&quot;demo&quot;,&quot;Floor 22&quot;,&quot;920&quot;)"));
        ((JsBridge) shadowOf(view).getJavascriptInterface("imagelistner")).send("demo", "Floor 22", "920");
        sendReloadsPageAtTheReply(view, follow(post, NewsSendReplyActivity.class), "Quoting a page two floor", 2);
    }

    @Test
    public void aReplyThatStartsANewPageCountsThatPage() throws Exception {
        // the post has 40 floors over 2 pages; the reply, floor 41, starts page 3: the label and the wheel count it
        MyWebView view = withReplies(39);
        sendReloadsPageAtTheReply(view, openComposer(), "A third page now", 3);
        assertEquals("3/3页", ((TextView) post.findViewById(R.id.txt_reply_count)).getText().toString());
        post.findViewById(R.id.txt_reply_count).performClick();
        android.view.View wheel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, ((com.quavalia.bydfans.view.wheel.WheelView) wheel.findViewById(R.id.wheel_page)).getViewAdapter().getItemsCount());
    }

    @Test
    public void theSecondOfTwoPagesIsCountedAsSuch() {
        ViewFlipper pages = post.findViewById(R.id.viewFlipperWebView);
        MyWebView one = (MyWebView) pages.getCurrentView();
        // page 1 has loaded and its script reports 2 pages
        shadowOf(one).getWebViewClient().onPageFinished(one, shadowOf(one).getLastLoadedUrl());
        ((JsBridge) shadowOf(one).getJavascriptInterface("imagelistner")).getPageNum(2);
        TestSupport.idle();
        // an upward swipe at its end turns to page 2, whose script reports the same
        one.scrollTo(0, 1);
        one.setClickable(true); // the swipe turns pages on a clickable web view; Robolectric's is not
        // The touch goes down at y=300 and lifts at y=100, a 200-pixel move upward, which is the
        // swipe that turns pages.
        one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        // the swipe dropped the oldest view, so page 2's is child 1, as a device shows it; Robolectric's
        // flipper loses its place on that removal
        MyWebView two = (MyWebView) pages.getChildAt(1);
        assertTrue(shadowOf(two).getLastLoadedUrl().contains("&page=2"));
        // Restores the flipper to page 2's view, since the label below is read from the screen's
        // current state after page 2 reports its count.
        pages.setDisplayedChild(1);
        ((JsBridge) shadowOf(two).getJavascriptInterface("imagelistner")).getPageNum(2);
        TestSupport.idle();
        assertEquals("2/2页", ((TextView) post.findViewById(R.id.txt_reply_count)).getText().toString());
    }

    @Test
    public void readingAPostRecordsItInTheUsersRecentlyViewed() {
        // The recently-viewed row is written asynchronously, so this polls until thread 4 has one
        // before reading it.
        TestSupport.waitFor(() -> !TestSupport.db().where("lastview", "tid", "4").isEmpty());
        JSONObject view = TestSupport.db().where("lastview", "tid", "4").get(0);
        assertEquals("tid", view.optString("idtype"));
        // The stored uid is compared through toString, so a numeric value still matches the
        // session's uid string.
        assertEquals(com.quavalia.bydfans.configs.TApplication.userInfo.getUid(), view.opt("uid").toString());
    }

    @Test
    public void aReplyTakesAPlaceNearTheDefaultFixChosenOnTheMap() {
        // the app starts again: the splash's location service reports the device's fix (the stand-in's
        // default) every 2 s; demo logs in through the login screen, which gives the user demo's city
        Robolectric.buildActivity(com.quavalia.bydfans.commentbase.activity.LoadingActivity.class).setup();
        TestSupport.startServices();
        // Waits for the first location fix to reach the user's info before logging in, since the
        // login then replaces the city.
        TestSupport.waitFor(() -> com.quavalia.bydfans.configs.TApplication.userInfo.getLatitude() != 0);
        com.quavalia.bydfans.xmpp.LoggedInApp.logIn(Robolectric.buildActivity(com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity.class).setup().get(), "demo", "demo123");
        assertEquals("深圳", com.quavalia.bydfans.configs.TApplication.userInfo.getCity());
        // the next fix, 2 s on, puts the device's city back
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        NewsSendReplyActivity composer = openComposer();
        composer.findViewById(R.id.bbs_btn_location).performClick();
        // The map is built from the composer's own request intent, and that same intent is passed
        // back with the map's result below so the composer accepts it.
        Intent request = shadowOf(composer).getNextStartedActivityForResult().intent;
        BBSMyLocationMapActvity map = Robolectric.buildActivity(BBSMyLocationMapActvity.class, request).setup().get();
        ListView places = map.findViewById(R.id.listview_content);
        // Places arrive asynchronously; the first one is then expected to be the default place.
        TestSupport.waitFor(() -> places.getAdapter().getCount() > 0);
        assertEquals("故宫博物院", ((android.widget.TextView) places.getAdapter().getView(0, null, places).findViewById(R.id.txt_location)).getText().toString());
        // a search by name marks its first place once: the first search's marker goes
        ((EditText) map.findViewById(R.id.edit_serach)).setText("故宫");
        // Typing a name filters the list; waiting for exactly one row also shows the search has
        // finished.
        TestSupport.waitFor(() -> places.getAdapter().getCount() == 1);
        java.util.ArrayList<android.view.View> marked = new java.util.ArrayList<>();
        // Markers carry the place name as content description, so one match means the earlier
        // search's marker was removed rather than kept.
        map.getWindow().getDecorView().findViewsWithText(marked, "故宫博物院", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, marked.size());
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        map.findViewById(R.id.title_txt_right).performClick();
        assertTrue(map.isFinishing());
        shadowOf(composer).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("故宫博物院", ((android.widget.TextView) composer.findViewById(R.id.txt_location_info)).getText().toString());
        // sent, the reply shows its place under its text on the post's page
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Parked here");
        composer.findViewById(R.id.title_ll_right).performClick();
        TestSupport.waitFor(composer::isFinishing);
        String page = TestSupport.page(shadowOf((android.webkit.WebView) ((ViewFlipper) post.findViewById(R.id.viewFlipperWebView)).getCurrentView()).getLastLoadedUrl());
        // The place is rendered as its own paragraph right after the reply text on the post's
        // page.
        assertTrue(page, page.contains("<p>Parked here</p><p>故宫博物院</p>"));
    }

    @Test
    public void theMapsOwnPlaceMarkerTakesATap() {
        BBSMyLocationMapActvity map = Robolectric.buildActivity(BBSMyLocationMapActvity.class).setup().get();
        // Built without an intent, the map's first fragment child is tapped; the navigation layout
        // must then be absent from the screen.
        android.view.ViewGroup view = (android.view.ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map_search).getView();
        view.getChildAt(0).performClick();
        assertTrue(map.findViewById(R.id.rl_navai) == null);
    }

    @Test
    public void aPictureShowsInTheEditorAndIsTurnedAQuarterBeforeItIsSent() throws Exception {
        java.io.File file = java.io.File.createTempFile("pic", ".jpg");
        // A 40×20 picture; a quarter turn swaps its sides, which is why the saved file is checked
        // for 20 wide and 40 tall.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        NewsSendReplyActivity composer = openComposer();
        composer.findViewById(R.id.bbs_btn_album).performClick();
        Intent request = shadowOf(composer).getNextStartedActivityForResult().intent;
        // The album result carries the file's path under the string key that the composer reads.
        shadowOf(composer).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(composer.getString(R.string.intent_key_image_path), file.getPath()));
        ListView pics = composer.findViewById(R.id.listview_pics);
        assertEquals(1, pics.getAdapter().getCount());

        pics.getAdapter().getView(0, null, pics).findViewById(R.id.bbs_img_icon).performClick();
        EidtPicActivity edit = follow(composer, EidtPicActivity.class);
        // the editor shows the picture, not its placeholder
        android.widget.ImageView shown = edit.findViewById(R.id.img_edit_pic);
        // The editor loads the picture off the main thread, so this waits until the shown bitmap
        // is 40 pixels wide, which the placeholder is not expected to be.
        TestSupport.waitFor(() -> ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        edit.findViewById(R.id.img_scale).performClick();
        edit.findViewById(R.id.txt_complete).performClick();
        TestSupport.idle();
        // The turned picture is saved beside the original with "(1)" before the extension:
        // pic123.jpg becomes pic123(1).jpg.
        String turned = file.getPath().replace(".jpg", "(1).jpg");
        // The list row's icon tag holds the path that will be sent, so it must now name the turned
        // copy.
        assertEquals(turned, pics.getAdapter().getView(0, null, pics).findViewById(R.id.bbs_img_icon).getTag());
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(turned);
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void aWritersNameTappedAfterLoggingOutAsksToLogIn() throws Exception {
        // The session is cleared first, so the bridge's writer link finds no logged-in user.
        com.quavalia.bydfans.util.UserSession.logout();
        MyWebView view = (MyWebView) ((ViewFlipper) post.findViewById(R.id.viewFlipperWebView)).getCurrentView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("imagelistner");
        // the page calls the screen's bridge on the bridge's own thread
        Thread page = new Thread(() -> bridge.openUser("1"));
        page.start();
        // Joining ensures openUser has returned before idling, so whatever it posted to the main
        // thread runs during idle.
        page.join();
        TestSupport.idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        // The dialog's first button must start the login screen for a result from the post.
        ask.findViewById(R.id.custom_dialog_btn_1).performClick();
        assertEquals(com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity.class.getName(),
                shadowOf(post).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        NewsSendReplyActivity composer = openComposer();
        // No text is entered, so the send is refused with the empty-input toast and the composer
        // stays open.
        composer.findViewById(R.id.title_ll_right).performClick();
        assertEquals(composer.getString(R.string.warning_input_null), ShadowToast.getTextOfLatestToast());
        assertTrue(!composer.isFinishing());
    }

    @Test
    public void aNewThreadNeedsATitleAndThenOpensInItsBoard() {
        Intent intent = new Intent(post, BBSListActivity.class).putExtra("fid", "22").putExtra("name", "SUV owners");
        // A board built directly with fid 22, so the new thread is expected to be filed under that
        // board.
        BBSListActivity board = Robolectric.buildActivity(BBSListActivity.class, intent).setup().get();
        board.findViewById(R.id.btn_activity_detail_go).performClick();
        NewsSendReplyActivity composer = follow(board, NewsSendReplyActivity.class);
        ((EditText) composer.findViewById(R.id.bbs_edit_message)).setText("Whichtyres?");
        // Text without a title is refused with the title warning; the same composer is then reused
        // with a title.
        composer.findViewById(R.id.title_ll_right).performClick();
        assertEquals(composer.getString(R.string.warning_input_title_null), ShadowToast.getTextOfLatestToast());

        ((EditText) composer.findViewById(R.id.bbs_edit_title)).setText("Wintertyres");
        composer.findViewById(R.id.title_ll_right).performClick();
        // Sending a thread is asynchronous and ends by opening the thread, so this waits for the
        // next started activity.
        TestSupport.waitFor(() -> shadowOf(composer).peekNextStartedActivity() != null);
        NewsDetailActivity opened = follow(composer, NewsDetailActivity.class);
        JSONObject thread = TestSupport.db().where("thread", "subject", "Wintertyres").get(0);
        assertEquals("22", thread.opt("fid").toString());
        ViewFlipper pages = opened.findViewById(R.id.viewFlipperWebView);
        String url = shadowOf((android.webkit.WebView) pages.getCurrentView()).getLastLoadedUrl();
        // The opened screen must load the new thread, matched by the tid the database gave it.
        assertTrue(url, url.contains("tid=" + thread.opt("tid")));
    }

    @Test
    public void thePanelCollectsThePostAndSetsTheFontSize() {
        post.findViewById(R.id.title_ll_right).performClick();
        android.widget.PopupWindow panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        android.widget.GridView icons = panel.getContentView().findViewById(R.id.gv_share_icon);
        // The share grid's first icon collects the post; exactly one favourite row for thread 4 is
        // awaited, then idling lets the toast show.
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
        TestSupport.waitFor(() -> TestSupport.db().where("favthread", "tid", "4").size() == 1);
        TestSupport.idle();
        assertEquals(post.getString(R.string.bbs_toast_collect_success), ShadowToast.getTextOfLatestToast());

        // The size buttons sit in the same panel; choosing big reloads the current thread with
        // "&font=big" at the end of the URL.
        panel.getContentView().findViewById(R.id.radio_big).performClick();
        ViewFlipper pages = post.findViewById(R.id.viewFlipperWebView);
        String url = shadowOf((android.webkit.WebView) pages.getCurrentView()).getLastLoadedUrl();
        assertTrue(url, url.contains("tid=4") && url.endsWith("&font=big"));
    }
}
