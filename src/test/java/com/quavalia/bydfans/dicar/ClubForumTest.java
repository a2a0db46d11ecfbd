/*
 * Tests the club tab of the main screen against the backend's seeded forum data. It also holds the
 * static helpers that EventsTest reuses: opening the club tab, unwrapping list adapters, reading a
 * row's text, finding a pager page, searching the club and following a started activity. Every
 * test starts from openClub in setUp and waits for asynchronous loads with TestSupport.waitFor
 * before checking counts and titles. Helpers that follow navigation build the next activity from
 * the intent Robolectric recorded, because a started activity is never launched by itself.
 */
package com.quavalia.bydfans.dicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The club tab's forum page (essence, hot, latest), the board menu and a board's threads. */
@RunWith(RobolectricTestRunner.class)
public class ClubForumTest {
    private Activity main;

    /** The main screen with its club tab chosen. */
    public static Activity openClub() {
        // Built without an intent. Clicking the club radio button switches the content, and idle
        // runs the resulting main-thread work before callers look at the pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_club).performClick();
        TestSupport.idle();
        return main;
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        main = openClub();
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, whose
     * count includes those views. Unwrapping leaves only the data rows, so position 0 is the first
     * item rather than a header.
     */
    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static String text(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter, with no view to reuse, so rows that are off
        // screen or not yet laid out can be read too. A missing id ends in a NullPointerException.
        return ((TextView) items(list).getView(position, null, list).findViewById(id)).getText().toString();
    }

    static ListView list(Activity activity, int id) {
        // The pull-to-refresh widget wraps the real ListView; every helper reads that inner list.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The club tab's page of the given kind (forum, news, events, Q&A). */
    static View page(Activity main, Class<? extends View> kind) {
        android.view.ViewGroup pager = main.findViewById(R.id.viewpager_dicat_content);
        // Returns the first child that is an instance of the class; when no child matches, the
        // AssertionError names the missing kind.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (kind.isInstance(pager.getChildAt(i))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** Searches the club, from its search icon, for the word: the result list of the given rows, with one row. */
    static ListView searchClub(Activity main, String word, Class<?> rows) {
        main.findViewById(R.id.img_dicar_search).performClick();
        // The search icon starts SearchPostsActivity, which is built here from the recorded
        // intent.
        com.quavalia.bydfans.dicar.activity.SearchPostsActivity search = follow(main, com.quavalia.bydfans.dicar.activity.SearchPostsActivity.class);
        android.widget.EditText input = search.findViewById(R.id.edit_search);
        input.setText(word);
        input.onEditorAction(4);
        android.view.ViewGroup content = search.findViewById(R.id.ll_search_content);
        // A one-slot array lets the lambda record the match, since a lambda can only read
        // effectively final locals.
        ListView[] found = new ListView[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                // The search screen keeps several result lists in ll_search_content. The wanted
                // list is visible, has an adapter of the given class and holds exactly one row, so
                // the wait ends only once that search's results arrived. If several lists qualify,
                // the last one scanned wins.
                if (child.getVisibility() == View.VISIBLE && child instanceof ListView
                        && rows.isInstance(items((ListView) child)) && items((ListView) child).getCount() == 1) found[0] = (ListView) child;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the recorded queue, so each call consumes
        // one start. When nothing was started, getComponent throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the returned activity already has its
        // views and has begun its loads.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void theClubTabListsEssencePostsThenTheLatest() {
        // the shipped app type 2 shows the forum and news pages only
        assertEquals(View.GONE, main.findViewById(R.id.radio_activity).getVisibility());
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager_dicat_content)).getAdapter().getCount());
        ListView posts = list(main, R.id.listview_forum);
        // The forum list fills after a network load; the wait ends once an adapter exists and
        // holds any row.
        TestSupport.waitFor(() -> posts.getAdapter() != null && items(posts).getCount() > 0);
        // essence: the digest threads only, newest first
        assertEquals(3, items(posts).getCount());
        assertEquals("Charging at home: what I learned", text(posts, 0, R.id.txt_title));

        // latest: every thread, the non-digest ones too
        main.findViewById(R.id.radio_lastest).performClick();
        // The latest list must reach five rows, more than the three essence rows, so the wait
        // cannot end on the old essence data.
        TestSupport.waitFor(() -> items(posts).getCount() >= 5);
        boolean found = false;
        // Every row is scanned, since the order of the latest list is not checked; found stays
        // true once any title matches.
        for (int i = 0; i < items(posts).getCount(); i++) {
            found |= "Roof box recommendations".equals(text(posts, i, R.id.txt_title));
        }
        assertTrue(found);
    }

    @Test
    public void aPostsReplyCountIsThatOfItsReplies() {
        ListView posts = list(main, R.id.listview_forum);
        // Waits for exactly the three essence rows, so a partly filled list is never read.
        TestSupport.waitFor(() -> posts.getAdapter() != null && items(posts).getCount() == 3);
        // the charging post holds no reply, the coast drive's one
        assertEquals("Charging at home: what I learned", text(posts, 0, R.id.txt_title));
        assertEquals("0回", text(posts, 0, R.id.txt_view_count));
        assertEquals("A weekend drive along the coast", text(posts, 1, R.id.txt_title));
        assertEquals("1回", text(posts, 1, R.id.txt_view_count));
    }

    @Test
    public void theLineMovesUnderTheNewsTab() {
        View news = main.findViewById(R.id.radio_message);
        View line = main.findViewById(R.id.img_line1);
        news.performClick();
        TestSupport.idle();
        android.view.animation.Transformation moved = new android.view.animation.Transformation();
        // Asking for the transformation at Long.MAX_VALUE gives the animation's end state. Its
        // matrix's x translation is where the line comes to rest, compared with the news tab's
        // left edge.
        line.getAnimation().getTransformation(Long.MAX_VALUE, moved);
        float[] matrix = new float[9];
        moved.getMatrix().getValues(matrix);
        assertEquals(news.getLeft(), (int) matrix[android.graphics.Matrix.MTRANS_X]);
        // The line is also sized to the tab it sits under.
        assertEquals(news.getWidth(), line.getWidth());
    }

    @Test
    public void anEmptyForumPageLoadsAgainWhenTheNetworkComesBack() throws Exception {
        // Deleting every digest thread leaves the essence page empty when the club opens; the
        // deleted rows are kept in the list so one can be put back.
        java.util.List<org.json.JSONObject> essence = TestSupport.db().where("thread", "digest", "1");
        for (org.json.JSONObject thread : essence) TestSupport.db().delete("thread", thread.get("id"));
        Activity offline = openClub();
        ListView posts = list(offline, R.id.listview_forum);
        TestSupport.idle();
        // An empty load may leave the adapter null; both cases count as zero rows.
        assertEquals(0, posts.getAdapter() == null ? 0 : items(posts).getCount());

        // Putting back exactly one digest thread means the reload must show exactly one row.
        TestSupport.db().insert("thread", essence.get(0));
        // the system says the network is back: the app passes it on and the empty page reloads
        offline.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> posts.getAdapter() != null && items(posts).getCount() == 1);
    }

    @Test
    public void theBoardMenuOpensABoardAndItsThreads() {
        main.findViewById(R.id.view_forum_menu).performClick();
        DiCarSlidingMenuActivity menu = follow(main, DiCarSlidingMenuActivity.class);
        ExpandableListView boards = menu.findViewById(R.id.listview_menu_forum);
        TestSupport.waitFor(() -> boards.getExpandableListAdapter() != null
                && boards.getExpandableListAdapter().getGroupCount() == 2);
        boards.expandGroup(0);
        // The seeded boards form two groups. The first group's first child view is built straight
        // from the adapter, so no layout pass is needed to reach the board row.
        View board = boards.getExpandableListAdapter().getChildView(0, 0, false, null, boards);
        assertEquals("Driving and touring", ((TextView) board.findViewById(R.id.txt_main_item)).getText().toString());
        // The click goes to rl_dicar_item inside the row, the view that opens the board.
        board.findViewById(R.id.rl_dicar_item).performClick();

        BBSListActivity threads = follow(menu, BBSListActivity.class);
        ListView list = list(threads, R.id.bbs_listview_bbs_content);
        // The board holds two threads, with the winter tyres thread expected at position 0.
        TestSupport.waitFor(() -> items(list).getCount() == 2);
        assertEquals("Winter tyres: worth it?", text(list, 0, R.id.txt_title));

        // the essence filter keeps the board's digest threads
        threads.findViewById(R.id.bbs_radio_digest).performClick();
        TestSupport.waitFor(() -> items(list).getCount() == 1);
        assertEquals("A weekend drive along the coast", text(list, 0, R.id.txt_title));
    }

    @Test
    public void aGuestIsSentToLoginToCollectABoardAndAUserCollectsIt() {
        // Board 21 is opened directly with its fid and name extras rather than through the menu.
        Intent intent = new Intent(main, BBSListActivity.class).putExtra("fid", "21").putExtra("name", "Sedan owners");
        BBSListActivity board = Robolectric.buildActivity(BBSListActivity.class, intent).setup().get();
        View collect = board.findViewById(R.id.title_txt_right_img);
        // With no user signed in, the collect icon starts LoginOrRegistActivity instead of
        // collecting.
        collect.performClick();
        assertEquals(LoginOrRegistActivity.class.getName(),
                shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        // After login the board is built anew, so it starts in the signed-in state.
        board = Robolectric.buildActivity(BBSListActivity.class, intent).setup().get();
        // A final copy for the lambda below, since board itself is reassigned.
        BBSListActivity shown = board;
        TestSupport.waitFor(() -> items(list(shown, R.id.bbs_listview_bbs_content)).getCount() == 1);
        board.findViewById(R.id.title_txt_right_img).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(board.getString(R.string.bbs_toast_collect_success), ShadowToast.getTextOfLatestToast());
        // The backend gains exactly one favforum row for board 21, so a single tap stores no
        // duplicate.
        assertTrue(TestSupport.db().where("favforum", "fid", "21").size() == 1);
    }
}
