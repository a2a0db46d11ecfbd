/*
 * Checks that the favourites and comments cells of the mine tab's "my" grid open screens whose
 * market tab loads the shop's member pages with the user's auth token. setUp sets the static
 * TApplication.currentActivityType to 3 before any screen is built. tearDown restores 2 because
 * the static field outlives the test and would otherwise affect later tests. openFromMineTab
 * drives MainActivity to the grid, reads the intent it started, builds that screen and switches it
 * to its market tab.
 */
package com.quavalia.bydfans.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.my.MineCommentActivity;
import com.quavalia.bydfans.mine.activity.my.MineForCollectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's favourites and comments pages inside "my favourites" and "my comments" of the mine
 * tab. The app fills them in app type 3 only (TApplication.currentActivityType; the shipped value
 * is 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFavouritesTest {
    /**
     * Base URL of the test backend's shop pages. Each expected URL appends the page name, the
     * v=test and isapp=yes query, and the auth token.
     */
    private static final String SHOP = "https://shop.example/mall/wap/";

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

    /** The screen of the given class that the given cell of the mine tab's "my" grid opens, on its shop tab. */
    private static <T extends Activity> T openFromMineTab(int cell, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
        GridView grid = main.findViewById(R.id.gridview_mine_my);
        // performItemClick needs an item view, so the adapter's view for the cell is created
        // first; the cell number serves as both position and id.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // Robolectric records started activities without launching them, so the intent is read and
        // its screen is built explicitly with that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(screen, next).setup().get();
        shown.findViewById(R.id.radio_market).performClick();
        // idle runs pending main-looper work so the web view has received its URL before it is
        // read.
        TestSupport.idle();
        return shown;
    }

    @Test
    public void theShopTabsOfMyFavouritesAndMyCommentsOpenTheShopsPagesWithTheUsersAuth() {
        // Cell 1 opens favourites and cell 3 opens comments, as the asserted target classes
        // confirm.
        Activity favourites = openFromMineTab(1, MineForCollectActivity.class);
        assertEquals(SHOP + "member-favorite.html?v=test&isapp=yes&auth=" + TApplication.authToken,
                shadowOf((WebView) favourites.findViewById(R.id.webview_mine)).getLastLoadedUrl());

        Activity comments = openFromMineTab(3, MineCommentActivity.class);
        assertEquals(SHOP + "member-my_comments.html?v=test&isapp=yes&auth=" + TApplication.authToken,
                shadowOf((WebView) comments.findViewById(R.id.webview_mine)).getLastLoadedUrl());
    }
}
