package com.quavalia.bydfans.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.my.MineForCollectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's favourites page inside "my favourites". The app offers it in app type 3 only
 * (TApplication.currentActivityType; the shipped value is 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFavouritesTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        TApplication.currentActivityType = 3;
    }

    @After
    public void tearDown() {
        TApplication.currentActivityType = 2;
    }

    @Test
    public void theShopTabOfMyFavouritesOpensTheShopsFavouritesWithTheUsersAuth() {
        MineForCollectActivity favourites = Robolectric.buildActivity(MineForCollectActivity.class).setup().get();
        TestSupport.idle();
        favourites.findViewById(R.id.radio_market).performClick();
        TestSupport.idle();
        WebView web = favourites.findViewById(R.id.webview_mine);
        assertEquals("https://shop.example/mall/wap/member-favorite.html?v=test&isapp=yes&auth=" + TApplication.authToken,
                shadowOf(web).getLastLoadedUrl());
    }
}
