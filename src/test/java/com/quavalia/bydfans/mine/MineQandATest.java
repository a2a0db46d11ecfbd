/*
 * Each test seeds rows in the test backend's store through TestSupport.db(), opens a cell of the
 * mine tab's Q&A grid with MineTab.cell, and polls with TestSupport.waitFor until the screen shows
 * what was seeded, because the screens load their data asynchronously. setUp logs in and sets the
 * static app type to 3 before any screen is built, and tearDown sets it back to 2. Rows are found
 * by their text through MineCollectTest.rowShowing. A screen that a click starts is reached with
 * MineTab.opened, which is given the activity that made the click. The helpers splitsByTab and
 * answer are shared by the question and answer tests.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActMembersActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DicarQAExpertCommentActivity;
import com.quavalia.bydfans.mine.activity.active.MineActActivity;
import com.quavalia.bydfans.mine.activity.my.MineCommentActivity;
import com.quavalia.bydfans.mine.activity.my.MineQandAListActivity;
import com.quavalia.bydfans.mine.view.ActivityListView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In app type 3, the mine tab's Q&A cells: my questions (waiting / answered tabs; an expert's answer rated and its
 * rating viewed), my answers (adopted or not) and my events (the events I applied to, by their tabs, still listed when
 * their next page is empty); the seeded
 * closed event's members and rating of demo's.
 */
@RunWith(RobolectricTestRunner.class)
public class MineQandATest {
    /**
     * The user logged in by setUp; its id and name are written as author or applicant in seeded
     * rows so that the "my" lists include them.
     */
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
        // the tab's Q&A cells are there in app type 3 only (the build ships type 2)
        TApplication.currentActivityType = 3;
    }

    @After
    public void tearDown() {
        // The field is static and outlives the test, so it is put back here; JUnit runs @After
        // even when the test fails, so later test classes still see type 2.
        TApplication.currentActivityType = 2;
    }

    @Test
    public void myQuestionsSplitByAnswer() throws Exception {
        // Status 1 and status 2 are the two states the list splits on: this test expects the
        // status 1 question under the first tab and the status 2 question under the second.
        TestSupport.db().insert("question", new JSONObject().put("title", "Where to charge in Xi'an?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 1).put("time", 1797391543).put("to_uid", ""));
        TestSupport.db().insert("question", new JSONObject().put("title", "Winter tyre size?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 2).put("time", 1797391543).put("to_uid", ""));
        // Index 2 of the Q&A grid opens the my-questions list, which the helper receives as a
        // MineQandAListActivity.
        splitsByTab(new MineTab().cell(R.id.gridview_mine_qa, 2), "Where to charge in Xi'an?", "Winter tyre size?");
    }

    /** A Q&A list whose first tab lists the first question alone, and its second tab the second alone. */
    private static void splitsByTab(MineQandAListActivity qa, String first, String second) {
        View list = qa.findViewById(R.id.listview_qa_mine_content);
        // The first tab must finish loading before the absence check; checking for the second
        // title earlier would pass on an empty list.
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, first) != null);
        assertNull(MineCollectTest.rowShowing(list, second));

        // The list found before the click is polled again after it, so the second tab is expected
        // to reload that same view.
        qa.findViewById(R.id.rb_qa_mine_2).performClick();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, second) != null);
        assertNull(MineCollectTest.rowShowing(list, first));
    }

    @Test
    public void anExpertsAnswerRatedFromMyQuestionsSolvesItAndItsRatingShows() throws Exception {
        // my question to the expert demo (uid 1), who answered it
        Object qid = TestSupport.db().insert("question", new JSONObject().put("title", "Brake squeal?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 1).put("time", 1797391543).put("to_uid", "1").put("to_type", 1).put("price", "0")).get("id");
        // An answer by uid 1 with expert set to 1 and status false (not adopted). Its qid is the
        // id that the question insert returned, converted to a string.
        TestSupport.db().insert("answer", new JSONObject().put("qid", qid.toString()).put("content", "Clean the pads.").put("author", "demo")
                .put("authorid", "1").put("expert", 1).put("status", false).put("adopttime", "0").put("goods", "0").put("time", 1797395743));
        // The button's context is the question detail activity, and the next line uses it to build
        // the rating form that the click starts.
        TextView rate = answer(new MineTab().cell(R.id.gridview_mine_qa, 2));
        rate.performClick();
        DicarQAExpertCommentActivity form = MineTab.opened((Activity) rate.getContext());
        ((EditText) form.findViewById(R.id.et_comment_content)).setText("Quick and clear");
        form.findViewById(R.id.btn_comment_submit).performClick();
        // rl_finish_qa becoming visible is what marks the rating as submitted; the submit is
        // asynchronous, so it is polled.
        TestSupport.waitFor(() -> form.findViewById(R.id.rl_finish_qa).getVisibility() == View.VISIBLE);

        // the question is solved, and its answer offers the rating to view
        MineQandAListActivity qa = new MineTab().cell(R.id.gridview_mine_qa, 2);
        // The first load must end before the tab switch, otherwise its result could arrive after
        // the click.
        TestSupport.waitFor(() -> !((PullToRefreshListView) qa.findViewById(R.id.listview_qa_mine_content)).isRefreshing());
        // The rated question is now found under the second tab, the tab where
        // myQuestionsSplitByAnswer expects status 2.
        qa.findViewById(R.id.rb_qa_mine_2).performClick();
        TextView view = answer(qa);
        view.performClick();
        DicarQAExpertCommentActivity rating = MineTab.opened((Activity) view.getContext());
        // The same button now opens the form with the stored rating text; that text arrives after
        // the form opens, so it is polled.
        TestSupport.waitFor(() -> "Quick and clear".equals(((EditText) rating.findViewById(R.id.et_comment_content)).getText().toString()));
    }

    /** Opens the one question that my questions list and returns the rating button of its answer. */
    private static TextView answer(MineQandAListActivity qa) {
        // getRefreshableView unwraps the pull-to-refresh wrapper to the inner ListView that
        // performItemClick and row lookups need.
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.listview_qa_mine_content)).getRefreshableView();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, "Brake squeal?") != null);
        // Position and id 0 only hold while the question is the list's sole row, which is the
        // helper's precondition.
        list.performItemClick(MineCollectTest.rowShowing(list, "Brake squeal?"), 0, 0);
        DiCarQADetailActivity detail = MineTab.opened(qa);
        ListView answers = ((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).getRefreshableView();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(answers, "Clean the pads.") != null);
        // The button is looked up inside the answer's own row, so the rating button of another row
        // cannot be returned.
        return MineCollectTest.rowShowing(answers, "Clean the pads.").findViewById(R.id.txt_dicar_qa_detail_goto_prise);
    }

    @Test
    public void myEventsAreListed() throws Exception {
        // tid 101 is an event already in the seeded data, titled "Spring coast drive".
        TestSupport.db().insert("act_apply", new JSONObject().put("tid", "101").put("uid", user.getUserId()));
        // Index 0 of the Q&A grid opens the my-events screen.
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        // The pager is searched rather than one list, since each tab of the screen is one of its
        // pages.
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(act.findViewById(R.id.viewpager_act), "Spring coast drive") != null);
    }

    @Test
    public void myEventsStayListedWhenTheirNextPageIsEmpty() throws Exception {
        // Twenty copies of seeded event 101 with tids 2000 to 2019, each applied to; event 101
        // itself is not applied to here, so exactly 20 events are mine and all carry the seeded
        // title.
        for (int i = 0; i < 20; i++) {// a full first page of 20, and nothing after it
            // The row is copied through its string form, so the remove and put below change the
            // copy and not the stored row.
            JSONObject event = new JSONObject(TestSupport.db().first("activity", "tid", "101").toString());
            // Without the id, the insert stores each copy as a new row instead of one carrying the
            // seeded row's id.
            event.remove("id");
            TestSupport.db().insert("activity", event.put("tid", String.valueOf(2000 + i)));
            TestSupport.db().insert("act_apply", new JSONObject().put("tid", String.valueOf(2000 + i)).put("uid", user.getUserId()));
        }
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        android.view.ViewGroup pager = act.findViewById(R.id.viewpager_act);
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(pager, "Spring coast drive") != null);
        // findViewsWithText collects the views showing the title; climbing from the first one to
        // its ActivityListView finds the pager page that holds it.
        java.util.ArrayList<View> shown = new java.util.ArrayList<View>();
        pager.findViewsWithText(shown, "Spring coast drive", View.FIND_VIEWS_WITH_TEXT);
        View page = shown.get(0);
        while (!(page instanceof ActivityListView)) page = (View) page.getParent();
        // The list is looked up from that page, not from the activity, since every page has its
        // own listview_act.
        PullToRefreshListView pull = page.findViewById(R.id.listview_act);
        ListView list = pull.getRefreshableView();
        // the list comes to rest on its last row: the next page is asked for, and it is empty
        list.setSelection(list.getCount() - 1);
        // Lets the selection be laid out, so the last row is in place before the scroll state is
        // reported.
        TestSupport.idle();
        // The scroll listener is called directly with the idle state, since no real gesture
        // happens; this is what makes the list ask for its next page.
        pull.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TextView footer = page.findViewById(R.id.pull_to_refresh_footer_text);
        TestSupport.waitFor(() -> act.getString(R.string.no_more_activitys).equals(footer.getText().toString()));
        // An empty next page must not be taken for an empty list: the list stays visible and the
        // empty-state view stays gone.
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_default).getVisibility());
    }

    @Test
    public void myEndedEventsAreThoseFinished() throws Exception {
        // Applied to 101, the coming drive, and 103, the finished event titled "Autumn rally".
        TestSupport.db().insert("act_apply", new JSONObject().put("tid", "101").put("uid", user.getUserId()));
        TestSupport.db().insert("act_apply", new JSONObject().put("tid", "103").put("uid", user.getUserId()));
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        android.view.ViewGroup pager = act.findViewById(R.id.viewpager_act);
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(pager, "Spring coast drive") != null);
        // the Ended tab's page lists the finished rally, without the coming drive
        act.findViewById(R.id.radio_act_end).performClick();
        // The pager keeps several pages as children, so each is checked; the wait ends only when
        // one page shows the rally without the drive.
        TestSupport.waitFor(() -> java.util.stream.IntStream.range(0, pager.getChildCount()).mapToObj(pager::getChildAt).anyMatch(page ->
                MineCollectTest.rowShowing(page, "Autumn rally") != null && MineCollectTest.rowShowing(page, "Spring coast drive") == null));
    }

    @Test
    public void myAnswersSplitByAdoption() throws Exception {
        // my answer adopted on demo's solved question, and one not adopted on demo's charging question
        Object qid = TestSupport.db().insert("question", new JSONObject().put("title", "Winter tyre size?").put("authorid", "1")
                .put("author", "demo").put("status", 2).put("price", "0").put("time", 1797391543).put("to_uid", "")).get("id");
        // Status true marks this answer adopted, so its question is expected under the first tab.
        TestSupport.db().insert("answer", new JSONObject().put("qid", qid.toString()).put("content", "205/55 R16.").put("author", user.getUserName())
                .put("authorid", user.getUserId()).put("status", true).put("time", 1797395743));
        // qid 1 is a seeded question, the charging question named below; status false keeps it
        // under the second tab.
        TestSupport.db().insert("answer", new JSONObject().put("qid", "1").put("content", "Six hours.").put("author", user.getUserName())
                .put("authorid", user.getUserId()).put("status", false).put("time", 1797395743));
        // Index 1 is the my-answers cell; its rows show the questions' titles, not the answers'
        // text.
        splitsByTab(new MineTab().cell(R.id.gridview_mine_qa, 1), "Winter tyre size?", "How long does a full charge take at home?");
    }

    @Test
    public void theSeededClosedEventsMembersAndRatingShowToDemo() {
        // Replaces the user logged in by setUp with the seeded demo account, to which the seeded
        // comment and closed event belong.
        TestSupport.login("demo", "demo123");
        // my comments: the seeded rating with its dealer and car
        MineCommentActivity comments = new MineTab().cell(R.id.gridview_mine_my, 3);
        // shows builds every adapter row, so rows not attached to the pager are checked too.
        TestSupport.waitFor(() -> MineRecentlyTest.shows(comments.findViewById(R.id.viewpager_collect), "Capital Auto Center"));
        assertTrue(MineRecentlyTest.shows(comments.findViewById(R.id.viewpager_collect), "京A12345"));

        // my events: the closed Autumn rally, whose faces row opens its two members
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        // findViewById from the activity returns the first listview_act in its view tree.
        ListView events = ((PullToRefreshListView) act.findViewById(R.id.listview_act)).getRefreshableView();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(events, "Autumn rally") != null);
        events.performItemClick(MineCollectTest.rowShowing(events, "Autumn rally"), 0, 0);
        ActDetailActivity detail = MineTab.opened(act);
        android.view.ViewGroup faces = detail.findViewById(R.id.ll_activity_detail_icons_in);
        // The faces row is filled asynchronously; clicking the row container opens the members
        // screen.
        TestSupport.waitFor(() -> faces.getChildCount() > 0);
        faces.performClick();
        ActMembersActivity members = MineTab.opened(detail);
        ListView list = ((PullToRefreshListView) members.findViewById(R.id.lv_members_list)).getRefreshableView();
        // Both members must be listed: the demo account itself and the seeded member.
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, "demo") != null && MineCollectTest.rowShowing(list, "lina") != null);
        // the seeded member's row opens her profile
        list.performItemClick(MineCollectTest.rowShowing(list, "lina"), 1, 1);
        MemberInfoActivity profile = MineTab.opened(members);
        TextView nick = (TextView) profile.findViewById(R.id.txt_nick);
        // The profile's nick differs in case from the row text, so a match shows that the profile
        // loaded its own data rather than reusing the row's.
        TestSupport.waitFor(() -> "Lina".equals(nick.getText().toString()));
    }
}
