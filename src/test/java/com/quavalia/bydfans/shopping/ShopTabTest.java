/*
 * Drives the shop tab of MainActivity through the Robolectric shadow of its web view. setUp starts
 * the backend, logs in and builds the main screen, and openShop clicks the shopping radio and runs
 * pending work. Tests then act as the page would, through the chrome client's onJsAlert via alert,
 * the web view client's shouldOverrideUrlLoading, the "JSListner" JavaScript interface, or the
 * download listener. They check the last loaded URL, the started intents and the toasts. The last
 * test reaches MineShoppingActivity from the mine tab's orders grid instead, to check the file
 * chooser round trip.
 */
package com.quavalia.bydfans.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The shop tab: its home page with the user's auth, reload, the page's JS bridge, and paying. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    /**
     * Expected shop home URL without its token; tests append TApplication.authToken, which login
     * has set.
     */
    private static final String HOME = "https://shop.example/mall/wap/?v=test&isapp=yes&auth=";
    private MainActivity main;
    private WebView web;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looked up once after setup; every test reads this same view's shadow for the client,
        // interfaces and last loaded URL.
        web = main.findViewById(R.id.wv_shopping);
    }

    private void openShop() {
        main.findViewById(R.id.radio_shopping).performClick();
        TestSupport.idle();
    }

    /** The shop page shows a JS alert, the way it talks to the app. */
    private void alert(String message) {
        // The shadow returns the chrome client the app installed; it is cast so the overridden
        // onJsAlert can be called directly.
        ShoppingWebChromeClient chrome = (ShoppingWebChromeClient) shadowOf(web).getWebChromeClient();
        // The JsResult listener does nothing because no real page waits for the alert to be
        // confirmed.
        chrome.onJsAlert(web, shadowOf(web).getLastLoadedUrl(), message, new JsResult(result -> { }));
    }

    @Test
    public void theShopOpensItsHomePageWithTheUsersAuth() {
        // Without a non-empty token, the URL comparison below could pass while the URL still ends
        // in a bare "auth=".
        assertTrue(TApplication.authToken != null && !TApplication.authToken.isEmpty());
        openShop();
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
        // After the tab click, the shopping fragment must be shown.
        assertTrue(!main.getSupportFragmentManager().findFragmentById(R.id.fragment_shopping).isHidden());
    }

    @Test
    public void withoutNetworkTheShopOffersAReloadThatWorksOnceOnline() {
        // Every network the manager reports is marked disconnected, so the app's connectivity
        // check finds none.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        openShop();
        View reload = main.findViewById(R.id.view_dicar_detail_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        // The expected toast comes from the app's own string resource, so it is compared through
        // getString.
        assertEquals(main.getString(R.string.toast_no_net), ShadowToast.getTextOfLatestToast());

        // Reconnecting the first network is enough. The reload click then hides the reload view
        // and loads the home page with the token.
        shadowOf(networks[0]).setConnectionStatus(NetworkInfo.State.CONNECTED);
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCertificationLinkGetsTheUsersAuthOnTheShopAlone() {
        openShop();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link itself. Because the host is the shop's, it loaded
        // the link with "&auth=" and the token appended.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example/plugin.php?id=renzheng"));
        assertEquals("https://shop.example/plugin.php?id=renzheng&auth=" + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
        // The same path on another host must not get the token, so the last loaded URL stays the
        // earlier certification page.
        client.shouldOverrideUrlLoading(web, "https://forum.other.example/plugin.php?id=renzheng");
        assertEquals("https://shop.example/plugin.php?id=renzheng&auth=" + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePageCanAskForLoginAndOpenImages() {
        openShop();
        // An alert with this text makes the app start the login screen.
        alert("立即登录");
        assertEquals(LoginOrRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // browseIndex is static. Setting it to 1 beforehand checks that openImage starts again at
        // the first picture, which the "1 / 2" label confirms.
        TApplication.browseIndex = 1; // left by an earlier browse
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("JSListner");
        // Three comma-separated URLs are given; the gif is dropped, leaving a.jpg and c.png in
        // browseImages.
        bridge.openImage("https://shop.example/a.jpg,https://shop.example/b.gif,https://shop.example/c.png");
        assertEquals(Arrays.asList("https://shop.example/a.jpg", "https://shop.example/c.png"), TApplication.browseImages);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        // The label shows the current page over the count, here page 1 of the 2 kept images.
        assertEquals("1 / 2", ((TextView) browser.findViewById(R.id.image_browse_page)).getText().toString());
    }

    @Test
    public void aCommentsPictureOpensAtThePictureTappedPastAGif() {
        openShop();
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("JSListner");
        // Index 1 points at b.jpg in the array. Once the leading gif is dropped, b.jpg is the
        // first of two pictures, so the browser opens at "1 / 2".
        bridge.openCommentImage(1, new String[] {"https://shop.example/a.gif", "https://shop.example/b.jpg", "https://shop.example/c.png"});
        Intent browse = shadowOf(main).getNextStartedActivity();
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertEquals("1 / 2", ((TextView) browser.findViewById(R.id.image_browse_page)).getText().toString());
    }

    @Test
    public void payingWithAlipayEndsOnTheOrdersResultPageUnpaid() {
        openShop();
        // The alert carries the order as JSON after a prefix. pay_type picks the payment path, and
        // out_trade_no A1001 appears in the result page URL checked below.
        alert("订单信息:{\"pay_type\":\"支付宝\",\"out_trade_no\":\"A1001\","
                + "\"subject\":\"Car mat\",\"body\":\"Front mats\",\"total_fee\":\"199.00\"}");
        // The payment ends without success here. After the failure toast, the web view is sent to
        // the result page for this order.
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://shop.example/mall/wap/paycenter-result_pay-A1001.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payingWithWeChatNeedsTheWeChatApp() {
        openShop();
        alert("订单信息:{\"pay_type\":\"微信\",\"out_trade_no\":\"A1002\","
                + "\"subject\":\"Car mat\",\"body\":\"Front mats\",\"total_fee\":\"199.00\"}");
        // Without the needed app installed, a toast asks for another payment method and the web
        // view stays on the home page.
        assertEquals("未安装微信客户端，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDownloadFromTheShopOpensInTheBrowser() {
        openShop();
        // The download listener does not download the file. It starts a view intent whose data is
        // the file's URL, unchanged for both https and http.
        shadowOf(web).getDownloadListener().onDownloadStart("https://shop.example/manual.pdf", "", "", "application/pdf", 10);
        assertEquals("https://shop.example/manual.pdf", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(web).getDownloadListener().onDownloadStart("http://shop.example/manual.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://shop.example/manual.pdf", view.getDataString());
    }

    @Test
    public void thePicturePickedForMyOrdersPageIsHandedToThePage() {
        // the shop pages inside the mine tab (here my orders) take files; the shop tab has no chooser
        main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
        android.widget.GridView orders = main.findViewById(R.id.gridview_mine_order);
        // Cell 0 of the orders grid opens MineShoppingActivity, whose web view has a file chooser,
        // unlike the shop tab.
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        MineShoppingActivity shop = Robolectric.buildActivity(MineShoppingActivity.class, open).setup().get();
        WebView page = shop.findViewById(R.id.webview_mine);

        // A one-element array lets the callback lambda store the URIs it receives, since a lambda
        // cannot assign a local variable.
        Uri[][] handed = new Uri[1][];
        // onShowFileChooser is called as a page would call it, with params asking to open images;
        // the app starts a picker for a result.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> handed[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        ShadowActivity.IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
        // The picker's type comes from the accept types passed in.
        assertEquals("image/*", pick.intent.getType());
        // A RESULT_OK with a content URI fed back to the activity must reach the callback as a
        // one-element array.
        shadowOf(shop).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Arrays.asList(Uri.parse("content://media/1")), Arrays.asList(handed[0]));
    }
}
