package com.quavalia.bydfans.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop tab: its home page with the user's auth, reload, the page's JS bridge, and paying. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    private static final String HOME = "https://shop.example/mall/wap/?v=test&isapp=yes&auth=";
    private MainActivity main;
    private WebView web;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = main.findViewById(R.id.wv_shopping);
    }

    private void openShop() {
        main.findViewById(R.id.radio_shopping).performClick();
        TestSupport.idle();
    }

    @Test
    public void theShopOpensItsHomePageWithTheUsersAuth() {
        assertTrue(TApplication.authToken != null && !TApplication.authToken.isEmpty());
        openShop();
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
        assertTrue(!main.getSupportFragmentManager().findFragmentById(R.id.fragment_shopping).isHidden());
    }

    @Test
    public void withoutNetworkTheShopOffersAReloadThatWorksOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        openShop();
        View reload = main.findViewById(R.id.view_dicar_detail_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(main.getString(R.string.toast_no_net), ShadowToast.getTextOfLatestToast());

        shadowOf(networks[0]).setConnectionStatus(NetworkInfo.State.CONNECTED);
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePageCanAskForLoginAndOpenImages() {
        openShop();
        ShoppingWebChromeClient chrome = (ShoppingWebChromeClient) shadowOf(web).getWebChromeClient();
        chrome.handleJsMessage(web, "立即登录");
        assertEquals(LoginOrRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("JSListner");
        bridge.openImage("https://shop.example/a.jpg,https://shop.example/b.gif,https://shop.example/c.png");
        assertEquals(Arrays.asList("https://shop.example/a.jpg", "https://shop.example/c.png"), TApplication.browseImages);
        assertEquals(ImageBrowseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingWithAlipayEndsOnTheOrdersResultPageUnpaid() {
        openShop();
        ShoppingWebChromeClient chrome = (ShoppingWebChromeClient) shadowOf(web).getWebChromeClient();
        chrome.handleJsMessage(web, "订单信息:{\"pay_type\":\"支付宝\",\"out_trade_no\":\"A1001\","
                + "\"subject\":\"Car mat\",\"body\":\"Front mats\",\"total_fee\":\"199.00\"}");
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://shop.example/mall/wap/paycenter-result_pay-A1001.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payingWithWeChatNeedsTheWeChatApp() {
        openShop();
        ShoppingWebChromeClient chrome = (ShoppingWebChromeClient) shadowOf(web).getWebChromeClient();
        chrome.handleJsMessage(web, "订单信息:{\"pay_type\":\"微信\",\"out_trade_no\":\"A1002\","
                + "\"subject\":\"Car mat\",\"body\":\"Front mats\",\"total_fee\":\"199.00\"}");
        assertEquals("未安装微信客户端，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME + TApplication.authToken, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDownloadFromTheShopOpensInTheBrowserOnlyForHttpLinks() {
        openShop();
        shadowOf(web).getDownloadListener().onDownloadStart("https://shop.example/manual.pdf", "", "", "application/pdf", 10);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        shadowOf(web).getDownloadListener().onDownloadStart("http://shop.example/manual.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://shop.example/manual.pdf", view.getDataString());
    }
}
