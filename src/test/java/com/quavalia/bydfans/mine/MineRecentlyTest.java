/*
 * Robolectric tests for the recently viewed screen, reached from index 2 of the mine tab's club
 * grid, whose pager has news, posts, boards and lives pages selected by radio buttons. setUp seeds
 * two threads, one news article and three lastview rows: one article view and two thread views,
 * with the later view inserted last. The static helpers shows, position and first search a view
 * tree depth-first and build every adapter row with getView, so rows that are not attached are
 * searched too; other tests in this package also call shows and first. pullUp scrolls a list to
 * its end and replays a finger drag, and the live tests use it to trigger the next-page load.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.home.HomeTestUtil;
import com.quavalia.bydfans.mine.activity.forum.MineForRecentlyViewActivity;
import com.quavalia.bydfans.mine.view.LiveRecordView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recently viewed news and posts are listed, the latest first, on tabs tapped on the screen; the
 * posts are cleared after a confirmation; a board whose threads I open is listed; a viewed article opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRecentlyTest {
    /**
     * The logged-in user whose id owns every seeded lastview and live_history row.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // Both threads are in board fid 1; the screen reads each subject by its tid.
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9101).put("fid", 1).put("subject", "冬季保养心得")
                .put("author", "王五").put("authorid", "1").put("views", 9).put("dateline", 1700000000));
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9102).put("fid", 1).put("subject", "秦的续航实测")
                .put("author", "赵六").put("authorid", "1").put("views", 5).put("dateline", 1700000000));
        JSONObject news = TestSupport.db().insert("news", new JSONObject().put("title", "Battery care in winter").put("catname", "Car knowledge").put("commentNum", 5));
        // idtype aid marks a news view, tid a thread view, and, in later tests, fid a board view;
        // tid holds the viewed item's id in all three.
        TestSupport.db().insert("lastview", new JSONObject().put("uid", user.getUserId()).put("idtype", "aid").put("tid", news.get("id")));
        // viewed in this order: the latest view is stored last
        TestSupport.db().insert("lastview", new JSONObject().put("uid", user.getUserId()).put("idtype", "tid").put("tid", "9102"));
        // 9101 is stored after 9102, so it is the latest view and must be listed first.
        TestSupport.db().insert("lastview", new JSONObject().put("uid", user.getUserId()).put("idtype", "tid").put("tid", "9101"));
    }

    /** Whether the text is shown by a TextView under root, rows of lists included. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        // Each position gets a new row from getView(i, null, list), so rows scrolled off or not
        // laid out are found; an AdapterView without an adapter has no rows to search.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) return true;
            }
        }
        // AdapterView is itself a ViewGroup, so a list's attached child rows are searched again
        // here after its adapter rows.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The position of the row that shows the text, in the first list under root that has one; -1: none. */
    static int position(View root, String text) {
        // Returns the adapter index, not the child index, so the value can be passed to getView
        // and performItemClick.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) return i;
            }
        }
        // The instanceof test runs on each pass, so a root that is not a group skips the loop; the
        // first list in depth-first order that has a match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            int at = position(((ViewGroup) root).getChildAt(i), text);
            if (at >= 0) return at;
        }
        // Also -1 when the text appears only outside any list.
        return -1;
    }

    @Test
    public void viewedPostsAreListedLatestFirstAndCleared() {
        // Index 2 of the club grid is the recently viewed screen.
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        View pager = recent.findViewById(R.id.viewpager_recenetly);
        TestSupport.waitFor(() -> shows(pager, "Battery care in winter"));// the news page comes first
        HomeTestUtil.tap(recent.findViewById(R.id.radio_version)); // the boards tab, then the posts tab
        HomeTestUtil.tap(recent.findViewById(R.id.radio_invitation));
        TestSupport.waitFor(() -> shows(pager, "冬季保养心得"));
        // Both titles are on the posts page, so both indexes come from one list; the smaller index
        // for 9101 means the latest view is first.
        assertTrue(position(pager, "冬季保养心得") < position(pager, "秦的续航实测"));

        ((TitleView) recent.findViewById(R.id.tv_forum_recently)).getLl_title_right().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // the posts page's history goes; the news stays
        TestSupport.waitFor(() -> TestSupport.db().where("lastview", "idtype", "tid").isEmpty());
        TestSupport.waitFor(() -> !shows(pager, "冬季保养心得"));
        assertEquals(1, TestSupport.db().where("lastview", "uid", user.getUserId()).size());
        assertTrue(TestSupport.db().first("thread", "tid", "9101") != null);
    }

    @Test
    public void aBoardWhoseThreadsIOpenIsListed() {
        MineTab tab = new MineTab();
        // One MineTab is kept so its main activity can switch from the club tab and back to the
        // mine tab.
        tab.main.findViewById(R.id.radio_club).performClick();
        TestSupport.idle();
        tab.main.findViewById(R.id.view_forum_menu).performClick();
        DiCarSlidingMenuActivity menu = MineTab.opened(tab.main);
        ExpandableListView boards = menu.findViewById(R.id.listview_menu_forum);
        // The board list loads asynchronously; the adapter is polled until it has a group to
        // expand.
        TestSupport.waitFor(() -> boards.getExpandableListAdapter() != null && boards.getExpandableListAdapter().getGroupCount() > 0);
        boards.expandGroup(0);
        // The child row is built from the adapter and its rl_dicar_item clicked, so no attached
        // row view is needed.
        boards.getExpandableListAdapter().getChildView(0, 0, false, null, boards).findViewById(R.id.rl_dicar_item).performClick();
        MineTab.<BBSListActivity>opened(menu); // the board's threads
        // A board view is recorded with idtype fid.
        TestSupport.waitFor(() -> !TestSupport.db().where("lastview", "idtype", "fid").isEmpty());

        tab.main.findViewById(R.id.radio_mine).performClick();
        MineForRecentlyViewActivity recent = tab.cell(R.id.gridview_mine_club, 2);
        recent.findViewById(R.id.radio_version).performClick();
        View pager = recent.findViewById(R.id.viewpager_recenetly);
        // The first board of the first group is titled "Driving and touring"; no other board view
        // was seeded in this test.
        TestSupport.waitFor(() -> shows(pager, "Driving and touring"));
    }

    @Test
    public void twelveViewedBoardsFitOnOnePageOfTwenty() throws Exception {
        // Six distinct boards, each viewed twice by the loop: twelve lastview rows.
        String[] fids = {"1", "2", "11", "12", "21", "22"};
        for (int i = 0; i < 12; i++) {
            TestSupport.db().insert("lastview", new JSONObject().put("uid", user.getUserId()).put("idtype", "fid").put("tid", fids[i % 6]));
        }
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        recent.findViewById(R.id.radio_version).performClick();
        com.quavalia.bydfans.mine.view.MineTabListView boards = first(recent.findViewById(R.id.viewpager_recenetly),
                com.quavalia.bydfans.mine.view.MineTabListView.class);
        TestSupport.waitFor(() -> shows(boards, "Driving and touring"));
        // The label must read one page of one: the twelve views, over six boards, fit under a page
        // size of 20.
        assertEquals("1/1页", ((TextView) boards.findViewById(R.id.txt_page_num)).getText().toString());
    }

    /** The first view under root of the given kind (a view of the pager's pages). */
    static <T extends View> T first(View root, Class<T> kind) {
        // The root is tested first, then its children depth-first; the first match is returned,
        // whichever page of the pager holds it.
        if (kind.isInstance(root)) return kind.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aViewedPostOpensItsPageAndTakesItsReplies() {
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        View pager = recent.findViewById(R.id.viewpager_recenetly);
        // The posts tab is clicked before the wait, since that page loads when its tab is chosen.
        recent.findViewById(R.id.radio_invitation).performClick();
        TestSupport.waitFor(() -> shows(pager, "冬季保养心得"));
        // MineRecentlyView is the posts page; MineRecordView, the news page in the next test, uses
        // the same listview_recently id, so the lookup starts from the page's own view.
        AdapterView<?> posts = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) first(pager,
                com.quavalia.bydfans.mine.view.MineRecentlyView.class).findViewById(R.id.listview_recently)).getRefreshableView();
        int at = position(posts, "冬季保养心得");
        // A new row view is built for the click, with position and id both set to the adapter
        // index.
        posts.performItemClick(posts.getAdapter().getView(at, null, posts), at, at);

        // Robolectric records but does not start the next activity, so the post's page is built
        // here from the recorded intent.
        Intent next = shadowOf(recent).getNextStartedActivity();
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        android.widget.ViewFlipper pages = page.findViewById(R.id.viewFlipperWebView);
        // The post's page loads a URL that carries the thread id.
        String url = shadowOf((android.webkit.WebView) pages.getCurrentView()).getLastLoadedUrl();
        assertTrue(url, url.contains("tid=9101"));
        // a reply from it goes to that post
        page.findViewById(R.id.btn_activity_detail_go).performClick();
        // The reply screen gets the post's tid under the dicar id extra.
        assertEquals("9101", shadowOf(page).getNextStartedActivity().getStringExtra(page.getString(R.string.intent_dicar_id)));
    }

    @Test
    public void aViewedArticleOpensItsPage() throws Exception {
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        View pager = recent.findViewById(R.id.viewpager_recenetly);
        TestSupport.waitFor(() -> shows(pager, "Battery care in winter"));
        AdapterView<?> news = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) first(pager,
                com.quavalia.bydfans.mine.view.MineRecordView.class).findViewById(R.id.listview_recently)).getRefreshableView();
        // commentNum 5 was seeded on the news row, yet the row must read 0.
        int at = position(news, "Battery care in winter");
        assertEquals("0", ((TextView) news.getAdapter().getView(at, null, news).findViewById(R.id.txt_mes_count)).getText().toString());// its stored comments
        news.performItemClick(news.getAdapter().getView(at, null, news), at, at);

        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(recent).getNextStartedActivity()).setup().get();
        // The reload view stays gone once the page opens.
        assertEquals(View.GONE, page.findViewById(R.id.view_dicar_detail_reload).getVisibility());
        android.widget.ViewFlipper pages = page.findViewById(R.id.viewFlipperWebView);
        String url = shadowOf((android.webkit.WebView) pages.getCurrentView()).getLastLoadedUrl();
        // TestSupport.page reads the body served for that URL, which must carry the article title
        // as its heading.
        assertTrue(TestSupport.page(url).contains("<h1>Battery care in winter</h1>"));
    }

    @Test
    public void watchedLivesAreListed() throws Exception {
        // Video A1001 is a live already in the seeded data, titled "New model launch live".
        TestSupport.db().insert("live_history", new JSONObject().put("video_id", "A1001").put("uid", user.getUserId()));
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        recent.findViewById(R.id.radio_onlive).performClick();
        View pager = recent.findViewById(R.id.viewpager_recenetly);
        TestSupport.waitFor(() -> shows(pager, "New model launch live"));
    }

    /** Seeds eleven watched lives, the latest ten being the first page, and opens the watched lives' first page. */
    private MineForRecentlyViewActivity openElevenWatchedLives() throws Exception {
        // Lives B1 to B11 share one start time; their history rows are stored in order, so B11 is
        // the latest view and B1 the oldest.
        for (int i = 1; i <= 11; i++) {
            TestSupport.db().insert("live_activity", new JSONObject().put("activityId", "B" + i).put("activityName", "Live " + i)
                    .put("activityStatus", 0).put("coverImgUrl", "").put("description", "").put("startTime", "20261201100000"));
            TestSupport.db().insert("live_history", new JSONObject().put("video_id", "B" + i).put("uid", user.getUserId()));
        }
        MineForRecentlyViewActivity recent = new MineTab().cell(R.id.gridview_mine_club, 2);
        recent.findViewById(R.id.radio_onlive).performClick();
        // With ten per page, Live 2 is the last row of the first page, so its presence means that
        // page has loaded.
        TestSupport.waitFor(() -> shows(recent.findViewById(R.id.viewpager_recenetly), "Live 2"));
        return recent;
    }

    @Test
    public void aPickedPageOfWatchedLivesShowsThatPage() throws Exception {
        MineForRecentlyViewActivity recent = openElevenWatchedLives();
        LiveRecordView lives = first(recent.findViewById(R.id.viewpager_recenetly), LiveRecordView.class);
        // B1, the eleventh and oldest view, can only be on the second page.
        assertFalse(shows(lives, "Live 1"));

        // The page number opens a popup wheel; setCurrentItem(1) picks the second page, since
        // items count from 0.
        lives.findViewById(R.id.txt_page_num).performClick();
        View wheel = shadowOf(recent.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wheel_page)).setCurrentItem(1);
        wheel.findViewById(R.id.btn_wheel_ok).performClick();
        TestSupport.waitFor(() -> shows(lives, "Live 1"));
        assertEquals("2/2页", ((TextView) lives.findViewById(R.id.txt_page_num)).getText().toString());
    }

    @Test
    public void aFailedPullUpOfWatchedLivesEndsAndAsksForThatPageAgain() throws Exception {
        LiveRecordView lives = first(openElevenWatchedLives().findViewById(R.id.viewpager_recenetly), LiveRecordView.class);
        com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase pull = lives.findViewById(R.id.listview_collect);
        // The current backend address is kept so it can be put back after the failed pull.
        String backend = System.getProperty("bydfans.backend");
        System.setProperty("bydfans.backend", "http://127.0.0.1:1");// the network is gone
        pullUp(pull);
        // The second pull starts only once the failed pull has ended its refresh.
        TestSupport.waitFor(() -> !pull.isRefreshing());
        System.setProperty("bydfans.backend", backend);
        pullUp(pull);
        // Live 1 appearing shows that the retry asked for the second page again rather than moving
        // past it.
        TestSupport.waitFor(() -> shows(lives, "Live 1"));
    }

    /** Scrolls the list to its end and drags a finger up over it, past the footer's height. */
    static void pullUp(com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase pull) {
        android.widget.ListView list = (android.widget.ListView) pull.getRefreshableView();
        // Selecting the last row puts the list at its end, which a pull-up needs.
        list.setSelection(list.getCount() - 1);
        // Runs the pending layout so the selection holds before the touches.
        TestSupport.idle();
        // All events share downTime t, and each event is 50 ms after the one before.
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes from y 400 to 350 and then to 0, 400 pixels up in all, with x fixed at
        // 10.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 350, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 0, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
