/*
 * Checks the mine tab for a guest and for a logged-in user. The test builds MainActivity itself
 * and switches to the tab. It then taps the header and grid cells, reading only the class name of
 * each started intent without building the screen.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.activity.my.MineForCollectActivity;
import com.quavalia.bydfans.mine.activity.other.MineAppRecommendActivity;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.mine.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab: a guest is sent to log in; a user sees the name and the grids open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // dataLoaded is static, so a value left by an earlier test would otherwise carry into this
        // one.
        MineFragment.dataLoaded = false;
    }

    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
        return main;
    }

    /**
     * Each call takes the oldest unread started intent off Robolectric's queue.
     */
    private String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void clickCell(MainActivity main, int gridId, int position) {
        GridView grid = main.findViewById(gridId);
        // The cell's position is passed as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void guestIsAskedToLogIn() {
        MainActivity main = openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_unlogin).getVisibility());
        main.findViewById(R.id.rll_header_all).performClick();
        assertEquals(LoginOrRegistActivity.class.getName(), next(main));
        // A grid cell also sends a guest to the login screen.
        clickCell(main, R.id.gridview_mine_my, 1);
        assertEquals(LoginOrRegistActivity.class.getName(), next(main));
    }

    @Test
    public void userSeesNameAndOpensScreens() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        // Name and credits are written into the store before logging in, so that the tab's header
        // reads them.
        TestSupport.db().first("user", "username", name).put("name", "Li Lei").put("credits", "12");
        TestSupport.login(name, "secret1");
        MainActivity main = openMineTab();
        assertEquals("Li Lei", ((TextView) main.findViewById(R.id.txt_header_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.txt_unlogin).getVisibility());

        main.findViewById(R.id.rll_header_all).performClick();
        assertEquals(MineInfoActivity.class.getName(), next(main));
        clickCell(main, R.id.gridview_mine_my, 1);
        assertEquals(MineForCollectActivity.class.getName(), next(main));
        clickCell(main, R.id.gridview_mine_other, 0);
        assertEquals(MineAppRecommendActivity.class.getName(), next(main));
        clickCell(main, R.id.gridview_mine_order, 2);
        assertEquals(MineShoppingActivity.class.getName(), next(main));
        // The shopping cell at position 2 leaves MineShoppingActivity's static webUrlType at 2.
        assertEquals(2, MineShoppingActivity.webUrlType);
    }
}
