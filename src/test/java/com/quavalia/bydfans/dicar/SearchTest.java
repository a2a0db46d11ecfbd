/*
 * Drives the club search screen through Robolectric. setUp opens the club with ClubForumTest,
 * clicks the search icon and follows to SearchPostsActivity, which each test then fills and
 * submits. Results are read back by walking the visible ListView children of the content area and
 * flattening every row view into its TextView strings with collect. Two tests go further and tap
 * the last row of a result list to reach SearchAllActivity. The Q&A test changes the static
 * TApplication.currentActivityType and restores it in a finally block, because every other test
 * shares that field.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.SearchAllActivity;
import com.quavalia.bydfans.dicar.activity.SearchPostsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The club's search: posts matching a word in any case, and a blank search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchPostsActivity search;

    @Before
    public void setUp() {
        TestSupport.backend();
        Activity main = ClubForumTest.openClub();
        main.findViewById(R.id.img_dicar_search).performClick();
        // follow returns the SearchPostsActivity that the click on the search icon started, and
        // every test works on this instance.
        search = follow(main, SearchPostsActivity.class);
    }

    /**
     * Gathers the text of every row in each visible ListView directly under ll_search_content.
     * Hidden lists and non-list children are skipped, so a result section that is not shown adds
     * nothing. Rows are rebuilt with getView and a null convertView instead of being read from the
     * screen.
     */
    private List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        ViewGroup content = search.findViewById(R.id.ll_search_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof ListView) || content.getChildAt(i).getVisibility() != View.VISIBLE) continue;
            ListView list = (ListView) content.getChildAt(i);
            for (int j = 0; j < items(list).getCount(); j++) {
                collect(items(list).getView(j, null, list), texts);
            }
        }
        return texts;
    }

    /**
     * Walks the tree depth-first, parent before children: a TextView's text is added, then a
     * ViewGroup's children are visited in index order. An EditText is a TextView, so its text is
     * collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void aWordFindsTheMatchingPostsInAnyCase() {
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("charging");
        // Fires an editor action on the field, as the keyboard's action key would, to submit the
        // query.
        input.onEditorAction(4);
        TestSupport.waitFor(() -> shownTexts().contains("Charging at home: what I learned"));
        // This runs after the wait, so the absence of the unrelated post is judged on the finished
        // result list.
        assertTrue(!shownTexts().contains("Roof box recommendations"));
    }

    @Test
    public void aBlankSearchAsksForAWord() {
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("   ");
        input.onEditorAction(4);
        // There is no wait here: the toast for a whitespace-only query must be present as soon as
        // the action returns, so three spaces have to count as blank.
        assertEquals(search.getString(R.string.dicar_search__not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreResultsListTheWholeForumSection() {
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("Charging");
        input.onEditorAction(4);
        TestSupport.waitFor(() -> shownTexts().contains("Charging at home: what I learned"));
        ViewGroup content = search.findViewById(R.id.ll_search_content);
        ListView forum = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Keeps the last ListView whose adapter is a ForumListAdapter. If there is none, forum
            // stays null and the click below fails with a NullPointerException.
            if (child instanceof ListView && items((ListView) child) instanceof com.quavalia.bydfans.dicar.adapter.ForumListAdapter) forum = (ListView) child;
        }
        // The test expects the forum adapter's last row to start SearchAllActivity when clicked.
        forum.getAdapter().getView(forum.getAdapter().getCount() - 1, null, forum).performClick();
        SearchAllActivity all = follow(search, SearchAllActivity.class);
        // The query, with its capital C, must be carried over into the new screen's search field.
        assertEquals("Charging", ((EditText) all.findViewById(R.id.edit_search)).getText().toString());
        // The list is the refreshable view inside PullToRefreshListView, and its rows are
        // flattened with collect as shownTexts does.
        ListView list = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) all.findViewById(R.id.list_search_content)).getRefreshableView();
        TestSupport.waitFor(() -> items(list).getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int j = 0; j < items(list).getCount(); j++) collect(items(list).getView(j, null, list), texts);
        assertTrue(texts.toString(), texts.contains("Charging at home: what I learned"));
        assertTrue(!texts.contains("Roof box recommendations"));
    }

    @Test
    public void moreQuestionsListTheWholeQandASection() {
        TApplication.currentActivityType = 3;// the club's Q&A page is there in app type 3 only (the build ships 2)
        try {
            Activity main = ClubForumTest.openClub();
            ((RadioGroup) main.findViewById(R.id.group_dicar)).check(R.id.radio_ask);
            ListView qa = ClubForumTest.searchClub(main, "oil", com.quavalia.bydfans.dicar.adapter.DiCarQaAdapter.class);
            // As with the forum, the last row of the Q&A list is the one expected to lead to
            // SearchAllActivity.
            qa.getAdapter().getView(qa.getAdapter().getCount() - 1, null, qa).performClick();
            SearchAllActivity all = follow((Activity) qa.getContext(), SearchAllActivity.class);
            ListView list = ((com.quavalia.bydfans.view.pullview.PullToRefreshListView) all.findViewById(R.id.list_search_content)).getRefreshableView();
            TestSupport.waitFor(() -> items(list).getCount() > 0);
            List<String> texts = new ArrayList<>();
            collect(items(list).getView(0, null, list), texts);
            // Only the first row is collected, and it is matched on the joined list text, so the
            // question may sit anywhere in that row.
            assertTrue(texts.toString(), texts.toString().contains("Which oil for the first service?"));
            // The latest toast must report a single result for the Q&A search.
            assertEquals("搜索到1个结果", ShadowToast.getTextOfLatestToast());
        } finally {
            TApplication.currentActivityType = 2;
        }
    }
}
