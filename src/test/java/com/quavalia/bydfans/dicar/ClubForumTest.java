package com.quavalia.bydfans.dicar;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The club tab's forum page: essence, hot and latest posts. */
@RunWith(RobolectricTestRunner.class)
public class ClubForumTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_club).performClick();
        TestSupport.idle();
    }

    private ListView list() {
        return ((PullToRefreshListView) main.findViewById(R.id.listview_forum)).getRefreshableView();
    }

    /** The list's own adapter, without the pull-to-refresh header and footer. */
    private ListAdapter posts() {
        ListAdapter adapter = list().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private String titleAt(int i) {
        return ((TextView) posts().getView(i, null, list()).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void theClubTabListsEssencePostsThenTheLatest() {
        TestSupport.waitFor(() -> list().getAdapter() != null && posts().getCount() > 1);
        // essence: only the digest threads, newest first
        assertEquals("Charging at home: what I learned", titleAt(0));
        int essence = posts().getCount();
        main.findViewById(R.id.radio_lastest).performClick();
        TestSupport.waitFor(() -> posts().getCount() > essence);
        assertEquals("Roof box recommendations", titleAt(0));
    }
}
