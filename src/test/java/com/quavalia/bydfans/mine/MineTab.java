package com.quavalia.bydfans.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.view.TitleView;

import org.robolectric.Robolectric;

/** The mine tab of the main screen, and the screens that it opens, each made from the app's own intent. */
public final class MineTab {
    final MainActivity main;

    /** Opens the main screen and taps the mine tab. */
    MineTab() {
        MineFragment.dataLoaded = false;
        TApplication.appList.clear();// the functions of an earlier test's home tab
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab loads the functions (a cached list may come first), which choose the mine
        // tab's service cells
        TestSupport.waitFor(() -> TApplication.appList.size() == TestSupport.db().all("app").size());
        main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
    }

    /** Taps a cell of one of the tab's grids and returns the screen it opened. */
    <T extends Activity> T cell(int gridId, int position) {
        GridView grid = main.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return opened(main);
    }

    /** Taps the header (the user's name and picture) and returns the screen it opened. */
    <T extends Activity> T header() {
        main.findViewById(R.id.rll_header_all).performClick();
        return opened(main);
    }

    /** Taps the settings button of the tab's title bar and returns the settings screen. */
    <T extends Activity> T settings() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ((TitleView) f.getView().findViewById(R.id.view_title)).getLl_title_right().performClick();
            }
        }
        return opened(main);
    }

    /** The screen that the given one started last, created from the intent that it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
