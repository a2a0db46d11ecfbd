/*
 * Checks the profile's collections screen against favourite rows in the backend. Each test inserts
 * a row (favthread, favarticle, favact, favquestion) or collects a page through the app, then
 * opens the collections screen from the profile grid, picks a tab and waits for the matching row.
 * rowShowing finds rows by asking the adapters for them, while taps meant to open a screen go to
 * the drawn views once the pager has settled. Tests that need app type 3 set the static
 * TApplication.currentActivityType and restore 2 in a finally block, so later tests see 2 again.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.home.HomeTestUtil;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.mine.activity.my.MineForCollectActivity;
import com.quavalia.bydfans.mine.view.MineCollectView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Collections: a collected post or article is listed on its page and uncollected from its row; a
 * collected event (with its sign-ups) and a collected question (app type 3) are listed and open at a tap on their text, the
 * only collected event uncollected from its row leaves the empty page, and a knowledge page collected from its share panel is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCollectTest {
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // Every test starts with post 9201 in the thread table and collected by the user, which is
        // why the news test can check that the post is missing from the news page.
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9201).put("fid", 1).put("subject", "秦的续航实测")
                .put("author", "赵六").put("authorid", "1").put("views", 5).put("dateline", 1700000000));
        TestSupport.db().insert("favthread", new JSONObject().put("uid", user.getUserId()).put("tid", "9201"));
    }

    /** The row (of any list under root) that shows the text, or null. */
    static View rowShowing(View root, String text) {
        return rowShowing(root, text, View.NO_ID);
    }

    /** The same, among rows that hold a view with the given id (View.NO_ID: any row). */
    static View rowShowing(View root, String text, int withId) {
        // Asks the adapter for each row with no view to reuse, so rows that are off screen or not
        // yet laid out are still checked.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if ((withId == View.NO_ID || row.findViewById(withId) != null) && MineRecentlyTest.shows(row, text)) return row;
            }
        }
        // Then descends into every child, so a list nested inside a pager page is reached; the
        // first match in child order wins, and null means that no row anywhere shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) root).getChildAt(i), text, withId);
                if (row != null) return row;
            }
        }
        return null;
    }

    @Test
    public void collectedPostIsListedAndUncollected() {
        MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);
        collect.findViewById(R.id.radio_forum).performClick();
        View pager = collect.findViewById(R.id.viewpager_collect);
        // A one-element array lets the lambda store the found row, since a lambda can only capture
        // effectively final locals.
        View[] row = new View[1];
        TestSupport.waitFor(() -> (row[0] = rowShowing(pager, "秦的续航实测")) != null);

        // Removal is checked first in the favthread table and then on the page, and the post
        // itself must stay in the thread table.
        row[0].findViewById(R.id.id_remove).performClick();
        TestSupport.waitFor(() -> TestSupport.db().where("favthread", "uid", user.getUserId()).isEmpty());
        TestSupport.waitFor(() -> rowShowing(pager, "秦的续航实测") == null);
        assertTrue(TestSupport.db().first("thread", "tid", "9201") != null);
    }

    @Test
    public void collectedNewsIsListedAndUncollected() throws Exception {
        // The news row is looked up, not inserted, so it comes from the backend's own data; its id
        // is stored as the favarticle aid in string form.
        JSONObject news = TestSupport.db().first("news", "title", "Winter driving tips");
        TestSupport.db().insert("favarticle", new JSONObject().put("uid", user.getUserId()).put("aid", news.get("id").toString()));
        MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);// the news page comes first
        View pager = collect.findViewById(R.id.viewpager_collect);
        View[] row = new View[1];
        TestSupport.waitFor(() -> (row[0] = rowShowing(pager, "Winter driving tips")) != null);
        assertTrue(rowShowing(pager, "秦的续航实测") == null);// the collected post is on the posts page only

        row[0].findViewById(R.id.id_remove).performClick();
        TestSupport.waitFor(() -> TestSupport.db().where("favarticle", "uid", user.getUserId()).isEmpty());
    }

    /**
     * Opens the collections' tab (in app type 3, where the events and Q&A pages are), waits for the row that shows the text
     * and taps that text: the screen that the tap opens.
     */
    private static String tapListedInAppType3(int tab, String text) {
        TApplication.currentActivityType = 3;
        try {
            MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);
            collect.findViewById(tab).performClick();
            View pager = collect.findViewById(R.id.viewpager_collect);
            TestSupport.waitFor(() -> rowShowing(pager, text) != null);
            // The view to tap is taken from the pager's drawn views, unlike the rows rowShowing
            // builds, so the tap reaches the screen's own view.
            ArrayList<View> shown = new ArrayList<View>();
            pager.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);// the pager slides to the tab's page as the screen draws
            View screen = collect.getWindow().getDecorView();
            // Draws the whole window onto a bitmap of its size, running a full draw pass before
            // the tap.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            HomeTestUtil.tap(shown.get(0));
            // The result is the class name of the screen the tap started.
            return shadowOf(collect).getNextStartedActivity().getComponent().getClassName();
        } finally {
            // Restored even when a wait or assertion fails, so later tests see app type 2.
            TApplication.currentActivityType = 2;
        }
    }

    @Test
    public void collectedEventIsListedInAppType3WithItsSignUps() throws Exception {
        TestSupport.db().insert("favact", new JSONObject().put("uid", user.getUserId()).put("tid", "101"));
        TestSupport.db().insert("act_apply", new JSONObject().put("uid", user.getUserId()).put("tid", "101"));
        assertEquals(ActDetailActivity.class.getName(), tapListedInAppType3(R.id.radio_active, "1/20人"));// my sign-up of its 20 places
    }

    @Test
    public void theOnlyCollectedEventUncollectedFromItsRowLeavesTheEmptyPageInAppType3() throws Exception {
        TestSupport.db().insert("favact", new JSONObject().put("uid", user.getUserId()).put("tid", "101"));
        TApplication.currentActivityType = 3;
        try {
            MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);
            collect.findViewById(R.id.radio_active).performClick();
            View pager = collect.findViewById(R.id.viewpager_collect);
            TestSupport.waitFor(() -> rowShowing(pager, "Spring coast drive") != null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ArrayList<View> shown = new ArrayList<View>();
            pager.findViewsWithText(shown, "Spring coast drive", View.FIND_VIEWS_WITH_TEXT);
            // Climbs from the drawn title to the view whose parent is the ListView, which is the
            // row, and on to the MineCollectView page that holds the list, whose empty view is
            // checked at the end.
            View row = shown.get(0);
            while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
            View page = row;
            while (!(page instanceof MineCollectView)) page = (View) page.getParent();
            View events = page;
            // A long click on the row's front layer comes first, then the row's delete control is
            // clicked.
            row.findViewById(R.id.id_front).performLongClick();
            row.findViewById(R.id.img_delete).performClick();
            TestSupport.waitFor(() -> TestSupport.db().where("favact", "uid", user.getUserId()).isEmpty());
            // With no collected event left, the page shows its view_default.
            TestSupport.waitFor(() -> events.findViewById(R.id.view_default).getVisibility() == View.VISIBLE);
        } finally {
            TApplication.currentActivityType = 2;
        }
    }

    @Test
    public void collectedQuestionIsListedInAppType3() throws Exception {
        TestSupport.db().insert("favquestion", new JSONObject().put("uid", user.getUserId()).put("qid", "1"));
        // Question 1 is not inserted here, so its text comes from the backend's own data.
        assertEquals(DiCarQADetailActivity.class.getName(), tapListedInAppType3(R.id.radio_answer, "How long does a full charge take at home?"));
    }

    @Test
    public void aKnowledgePageCollectedFromItsSharePanelIsListedWithItsTitle() throws Exception {
        MineTab tab = new MineTab();
        tab.main.findViewById(R.id.radio_home).performClick();
        GridView prefer = tab.main.findViewById(R.id.gridview_prefer);
        // The home grid fills later, so it is polled until the "Car knowledge" cell appears.
        TestSupport.waitFor(() -> MineRecentlyTest.position(prefer, "Car knowledge") >= 0);
        int at = MineRecentlyTest.position(prefer, "Car knowledge");
        prefer.performItemClick(prefer.getAdapter().getView(at, null, prefer), at, at);
        WebCarKnowActivity knowledge = MineTab.opened(tab.main);
        // the page's share link hands its knowledge page (mid 11, class 3) to the app
        Object page = shadowOf((WebView) knowledge.findViewById(R.id.webview_content)).getJavascriptInterface("JSListner");
        // The WebView's JavaScript interface registered as "JSListner" is fetched through
        // Robolectric's shadow, and its seven-string share method is called by reflection, with
        // the last two strings being the mid and class.
        Method share = page.getClass().getMethod("share", String.class, String.class, String.class, String.class,
                String.class, String.class, String.class);
        // setAccessible lets the reflective call through even if the interface's class is not
        // public.
        share.setAccessible(true);
        share.invoke(page, "How to check tyre pressure", "http://share.example/e/wap/show.php?classid=3&id=11", "", "", "", "11", "3");
        GridView icons = shadowOf(knowledge.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_share_icon);
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);// collect
        // Collecting writes a favknowledge row for the user; the wait ends once one exists.
        TestSupport.waitFor(() -> !TestSupport.db().where("favknowledge", "uid", user.getUserId()).isEmpty());

        MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);
        collect.findViewById(R.id.radio_carknow).performClick();
        View pager = collect.findViewById(R.id.viewpager_collect);
        TestSupport.waitFor(() -> rowShowing(pager, "How to check tyre pressure") != null);
    }

    @Test
    public void shopFavouritesPageInAppType3() {
        TApplication.currentActivityType = 3;// the shop's pages are there in app type 3 only (the build ships 2)
        try {
            MineForCollectActivity collect = new MineTab().cell(R.id.gridview_mine_my, 1);
            collect.findViewById(R.id.radio_market).performClick();
            String url = shadowOf((WebView) collect.findViewById(R.id.webview_mine)).getLastLoadedUrl();
            // The URL doubles as the failure message; it must name the favourites page and end
            // with the current auth token.
            assertTrue(url, url.contains("member-favorite.html") && url.endsWith("auth=" + TApplication.authToken));
        } finally {
            TApplication.currentActivityType = 2;
        }
    }
}
