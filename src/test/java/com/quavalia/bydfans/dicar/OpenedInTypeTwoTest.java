/*
 * Reaches the club's event detail, event sign-up and Q&A screens through the routes that exist
 * under app type 2: from a dealer's function grid and from the Q&A notices list. Each test seeds
 * or copies rows in TestSupport.db(), builds the starting activity directly with Robolectric, and
 * then follows taps with ClubForumTest.follow. The tests poll with TestSupport.waitFor because the
 * lists fill in the background. One test checks paging: ten rows are loaded at first, the next
 * page loads at the list's end, and a pull goes back to the first page.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActJoinActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresDetailActivity;
import com.quavalia.bydfans.home.functions.stores.activity.StoresActsActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The club's event and question screens as the shipped app type 2 reaches them (its club tab has
 * no events or Q&A page): an event from a dealer's events, a question from the Q&A notices that
 * the push notice of an answer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedInTypeTwoTest {

    /**
     * Only the backend is set up here. The tests that need a signed-in user call login themselves,
     * and the two Q&A tests use the user it returns.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void aDealersEventOpensItsDetailAndItsSignUp() {
        TestSupport.login();
        Bundle extras = new Bundle();
        // The extra keys come from string resources. The dealer is chosen by the store data value
        // "701" and store type 1.
        extras.putString(RuntimeEnvironment.getApplication().getString(R.string.function_stores_data), "701");
        extras.putInt(RuntimeEnvironment.getApplication().getString(R.string.function_stores_type), 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FranchiseStoresDetailActivity.class).putExtras(extras);
        FranchiseStoresDetailActivity dealer = Robolectric.buildActivity(FranchiseStoresDetailActivity.class, intent).setup().get();
        // The dealer's address showing anywhere in the window marks its details as loaded, before
        // the function grid is used.
        TestSupport.waitFor(() -> ClubTexts.of(dealer.getWindow().getDecorView()).contains("1 East Road, Beijing"));
        GridView functions = dealer.findViewById(R.id.gridView_functions);
        // The events entry is found by its label, index 3 of the function item array, because its
        // position in the grid is not fixed. The loop below walks the grid's children until one
        // holds that label.
        String events = dealer.getResources().getStringArray(R.array.after_stores_function_items)[3];
        int at = 0;
        while (!ClubTexts.of(functions.getChildAt(at)).contains(events)) at++;
        functions.performItemClick(functions.getChildAt(at), at, at);
        StoresActsActivity acts = follow(dealer, StoresActsActivity.class);
        ListView list = ((PullToRefreshListView) acts.findViewById(R.id.list_acts)).getRefreshableView();
        // Waits for a row before clicking row 0 of the store's event list.
        TestSupport.waitFor(() -> list.getAdapter() != null && items(list).getCount() > 0);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActDetailActivity detail = follow(acts, ActDetailActivity.class);
        TextView title = detail.findViewById(R.id.txt_activity_detail_title);
        // The detail fills in after opening, so the title is polled. The address field then shows
        // the venue name.
        TestSupport.waitFor(() -> "Free winter check-up".equals(title.getText().toString()));
        assertEquals("Capital Auto Center", ((TextView) detail.findViewById(R.id.txt_activity_detail_date_address)).getText().toString());

        detail.findViewById(R.id.btn_activity_detail_go).performClick();
        ActJoinActivity join = follow(detail, ActJoinActivity.class);
        // The sign-up screen receives the same event, with tid "701001", through the "actBean"
        // extra.
        assertEquals("701001", ((com.quavalia.bydfans.dicar.model.ActivityBean) join.getIntent().getSerializableExtra("actBean")).getTid());
    }

    @Test
    public void aNoticeOfAnAnswerOpensTheQuestionWithItsAnswers() throws Exception {
        // The user who logs in becomes the asker, so the answer copied below belongs to a question
        // of theirs.
        UserInfoBean asker = TestSupport.login();
        // Question 3 is a copy of question 2 with a new id, title and author.
        TestSupport.db().insert("question", new JSONObject(TestSupport.db().find("question", 2).toString())
                .put("id", 3).put("title", "Tyrepressure?").put("authorid", asker.getUserId()).put("author", asker.getUserName()));
        // Answer 2 is a copy of answer 1 attached to question 3 with its own content.
        TestSupport.db().insert("answer", new JSONObject(TestSupport.db().find("answer", 1).toString())
                .put("id", 2).put("qid", "3").put("content", "Thedoorlabel"));

        // what the notification of push notice 701 opens
        QuestionAnswerActivity notices = Robolectric.buildActivity(QuestionAnswerActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.listview_recently)).getRefreshableView();
        // Exactly one notice is expected, which is the answer to the asker's question.
        TestSupport.waitFor(() -> list.getAdapter() != null && items(list).getCount() == 1);
        android.view.View notice = items(list).getView(0, null, list);
        // The row's texts must include "demo", the question title and the answer text.
        assertTrue(ClubTexts.of(notice).containsAll(java.util.Arrays.asList("demo", "Tyrepressure?", "Thedoorlabel")));

        notice.performClick();
        DiCarQADetailActivity detail = follow(notices, DiCarQADetailActivity.class);
        ListView answers = ((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).getRefreshableView();
        // The detail shows the question's one answer.
        TestSupport.waitFor(() -> answers.getAdapter() != null && items(answers).getCount() == 1);
        assertTrue(ClubTexts.of(items(answers).getView(0, null, answers)).contains("Thedoorlabel"));
    }

    @Test
    public void theNoticesLoadTheirNextPageAtTheEndAndAPullShowsTheFirstPageAgain() throws Exception {
        // Question 3 is made the signed-in user's own, so every answer added below shows up as a
        // notice to them.
        UserInfoBean asker = TestSupport.login();
        TestSupport.db().insert("question", new JSONObject(TestSupport.db().find("question", 2).toString())
                .put("id", 3).put("authorid", asker.getUserId()).put("author", asker.getUserName()));
        // Adds 21 answers with ids 100 to 120. With ten rows per load, that is pages of 10, 10 and
        // 1.
        for (int i = 0; i < 21; i++) {
            TestSupport.db().insert("answer", new JSONObject(TestSupport.db().find("answer", 1).toString())
                    .put("id", 100 + i).put("qid", "3"));
        }
        QuestionAnswerActivity notices = Robolectric.buildActivity(QuestionAnswerActivity.class).setup().get();
        PullToRefreshListView pull = notices.findViewById(R.id.listview_recently);
        ListView list = pull.getRefreshableView();
        // The first load shows 10 rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && items(list).getCount() == 10);
        // Each pass scrolls to the end and expects the next page. For example, 10 plus 10 gives
        // 20, then 20 plus 1 gives 21.
        for (int shown : new int[] {20, 21}) {
            // the list comes to rest on its last row
            list.setSelection(list.getCount() - 1);
            // Lets the selection settle before the idle scroll state is reported, since that
            // report is what asks for the next page.
            TestSupport.idle();
            pull.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestSupport.waitFor(() -> items(list).getCount() == shown);
        }
        // The pull reloads from the start, so the count goes back to 10 once refreshing stops.
        pull.refresh();
        TestSupport.waitFor(() -> !pull.isRefreshing() && items(list).getCount() == 10);
    }
}
