/*
 * Robolectric tests of list and web screens reached from cells of the mine tab. The posts test
 * stores a thread for the logged-in user, checks that the list shows it, and checks that a tap
 * opens the news detail screen with the post's title and id. The recommendation test checks a
 * fixed list and the view intent behind one install button. The two shop tests check that the
 * orders page URL carries the login and that the page's own back action reloads the orders. The
 * rows and row helpers skip header and footer views, so their indexes count data rows only.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.forum.MineForumInvitationActivity;
import com.quavalia.bydfans.mine.activity.other.MineAppRecommendActivity;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posts from the server (a post opens), the app recommendations and the shop's order pages. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    private static int rows(ListView list) {
        // The adapter count includes headers and footers; for example, 1 header, 5 items and 1
        // footer give 7 - 1 - 1 = 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static android.view.View row(ListView list, int i) {
        // Adding the header count maps data index i to its adapter position, and passing null
        // makes the adapter create a fresh row view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void myPostsAreListedAndOpen() throws Exception {
        // The authorid links the thread to the logged-in user, and the dateline is in seconds,
        // which is why the millisecond clock is divided by 1000.
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9001).put("fid", 1).put("subject", "My first trip")
                .put("allMessage", "Beijing to Tianjin").put("author", user.getUserName()).put("authorid", user.getUserId())
                .put("views", 3).put("dateline", System.currentTimeMillis() / 1000));
        MineForumInvitationActivity posts = new MineTab().cell(R.id.gridview_mine_club, 0);
        ListView list = ((PullToRefreshListView) posts.findViewById(R.id.listview_invitation)).getRefreshableView();
        TestSupport.waitFor(() -> rows(list) > 0);
        TextView title = row(list, 0).findViewById(R.id.txt_title);
        assertEquals("My first trip", title.getText().toString());

        // Item clicks take the adapter position, so the first data row sits at the header count.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent open = shadowOf(posts).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("My first trip", ((HomeNewsBean) open.getSerializableExtra("homeNewsBean")).getTitle());
        // The post's tid of 9001 travels in the bean's position field.
        assertEquals(9001, ((HomeNewsBean) open.getSerializableExtra("homeNewsBean")).getPosition());
    }

    @Test
    public void recommendationsOpenTheirDownload() {
        MineAppRecommendActivity apps = new MineTab().cell(R.id.gridview_mine_club, 3);
        ListView list = ((PullToRefreshListView) apps.findViewById(R.id.listview_app)).getRefreshableView();
        // This list is fixed, so all 22 rows are present at once and no wait is needed.
        assertEquals(22, rows(list));
        android.view.View row = row(list, 4);
        assertEquals("Web browser", ((TextView) row.findViewById(R.id.txt_app_name)).getText().toString());
        row.findViewById(R.id.btn_install).performClick();
        Intent open = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The install button starts an ACTION_VIEW intent whose data string names the app's
        // package.
        assertTrue(open.getDataString().contains("com.UCMobile"));
    }

    @Test
    public void shopOrdersPageCarriesTheLogin() {
        MineShoppingActivity shop = new MineTab().cell(R.id.gridview_mine_order, 0);
        String url = shadowOf((WebView) shop.findViewById(R.id.webview_mine)).getLastLoadedUrl();
        // This guard comes first because an empty token would let the endsWith check below pass on
        // any URL that ends in auth=.
        assertTrue(TApplication.authToken != null && !TApplication.authToken.isEmpty());
        assertTrue(url, url.contains("member-orders.html") && url.endsWith("auth=" + TApplication.authToken));
    }

    @Test
    public void thePagesOwnBackOnThePayResultShowsMyOrdersAgain() {
        MineShoppingActivity shop = new MineTab().cell(R.id.gridview_mine_order, 0);
        WebView page = shop.findViewById(R.id.webview_mine);
        String orders = shadowOf(page).getLastLoadedUrl();
        // Loading the pay result page makes it the last URL, so the page's back action must reload
        // the orders URL rather than finish the screen.
        page.loadUrl("https://shop.example/mall/wap/paycenter-result_pay-A1001.html");
        ((JavaScriptBridge) shadowOf(page).getJavascriptInterface("JSListner")).goMyBack();
        // goMyBack is called the way the page's script would call it through the JSListner bridge;
        // the test then waits for the orders URL and checks that the activity is still open.
        TestSupport.waitFor(() -> orders.equals(shadowOf(page).getLastLoadedUrl()));
        assertFalse(shop.isFinishing());
    }
}
