/*
 * Robolectric tests for the my-comments screen, which opens from a cell of the mine tab's grid.
 * Setup logs a user in and stores one dealer rating row for that user. The first test waits until
 * the list shows the rating's text and store name. The second test switches the app type global so
 * that the shop's comment web page loads, and restores the global afterwards.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.my.MineCommentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My comments: the ratings the user gave to service stores are listed with the store. */
@RunWith(RobolectricTestRunner.class)
public class MineCommentTest {
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // The uid ties this rating to the user just logged in, so the insert must come after the
        // login.
        TestSupport.db().insert("dealer_post", new JSONObject().put("uid", user.getUserId()).put("orderId", "31")
                .put("goodgrade", "5.0").put("content", "师傅很专业").put("ctime", "2026-12-10 10:00")
                .put("c_jxs_name", "东区服务店").put("pictures", "").put("extend", ""));
    }

    @Test
    public void myRatingsAreListed() {
        MineCommentActivity comments = new MineTab().cell(R.id.gridview_mine_my, 3);
        // The list fills asynchronously, so the test waits for the comment text; once it shows,
        // the store name is asserted without a further wait.
        TestSupport.waitFor(() -> MineRecentlyTest.shows(comments.findViewById(R.id.viewpager_collect), "师傅很专业"));
        assertTrue(MineRecentlyTest.shows(comments.findViewById(R.id.viewpager_collect), "东区服务店"));
    }

    @Test
    public void shopCommentsPageInAppType3() {
        TApplication.currentActivityType = 3;// the shop's pages are there in app type 3 only (the build ships 2)
        try {
            MineCommentActivity comments = new MineTab().cell(R.id.gridview_mine_my, 3);
            comments.findViewById(R.id.radio_market).performClick();
            String url = shadowOf((WebView) comments.findViewById(R.id.webview_mine)).getLastLoadedUrl();
            // Passing url as the message prints the loaded address on failure, and the token must
            // be the URL's final parameter.
            assertTrue(url, url.contains("member-my_comments.html") && url.endsWith("auth=" + TApplication.authToken));
        } finally {
            // The reset sits in finally so a failed assertion cannot leave app type 3 in this
            // static for later tests.
            TApplication.currentActivityType = 2;
        }
    }
}
