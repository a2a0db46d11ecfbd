package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DicarQAExpertCommentActivity;
import com.quavalia.bydfans.mine.activity.active.MineActActivity;
import com.quavalia.bydfans.mine.activity.my.MineQandAListActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In app type 3, the mine tab's Q&A cells: my questions (waiting / answered tabs; an expert's answer rated and its
 * rating viewed) and my events (the events I applied to).
 */
@RunWith(RobolectricTestRunner.class)
public class MineQandATest {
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
        TApplication.currentActivityType = 2;
    }

    @Test
    public void myQuestionsSplitByAnswer() throws Exception {
        TestSupport.db().insert("question", new JSONObject().put("title", "Where to charge in Xi'an?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 1).put("time", 1797391543).put("to_uid", ""));
        TestSupport.db().insert("question", new JSONObject().put("title", "Winter tyre size?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 2).put("time", 1797391543).put("to_uid", ""));
        MineQandAListActivity qa = new MineTab().cell(R.id.gridview_mine_qa, 2);
        View list = qa.findViewById(R.id.listview_qa_mine_content);
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, "Where to charge in Xi'an?") != null);
        assertNull(MineCollectTest.rowShowing(list, "Winter tyre size?"));

        qa.findViewById(R.id.rb_qa_mine_2).performClick();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, "Winter tyre size?") != null);
        assertNull(MineCollectTest.rowShowing(list, "Where to charge in Xi'an?"));
    }

    @Test
    public void anExpertsAnswerRatedFromMyQuestionsSolvesItAndItsRatingShows() throws Exception {
        // my question to the expert demo (uid 1), who answered it
        Object qid = TestSupport.db().insert("question", new JSONObject().put("title", "Brake squeal?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 1).put("time", 1797391543).put("to_uid", "1").put("to_type", 1).put("price", "0")).get("id");
        TestSupport.db().insert("answer", new JSONObject().put("qid", qid.toString()).put("content", "Clean the pads.").put("author", "demo")
                .put("authorid", "1").put("expert", 1).put("status", false).put("adopttime", "0").put("goods", "0").put("time", 1797395743));
        TextView rate = answer(new MineTab().cell(R.id.gridview_mine_qa, 2));
        rate.performClick();
        DicarQAExpertCommentActivity form = MineTab.opened((Activity) rate.getContext());
        ((EditText) form.findViewById(R.id.et_comment_content)).setText("Quick and clear");
        form.findViewById(R.id.btn_comment_submit).performClick();
        TestSupport.waitFor(() -> form.findViewById(R.id.rl_finish_qa).getVisibility() == View.VISIBLE);

        // the question is solved, and its answer offers the rating to view
        MineQandAListActivity qa = new MineTab().cell(R.id.gridview_mine_qa, 2);
        TestSupport.waitFor(() -> !((PullToRefreshListView) qa.findViewById(R.id.listview_qa_mine_content)).isRefreshing());
        qa.findViewById(R.id.rb_qa_mine_2).performClick();
        TextView view = answer(qa);
        view.performClick();
        DicarQAExpertCommentActivity rating = MineTab.opened((Activity) view.getContext());
        TestSupport.waitFor(() -> "Quick and clear".equals(((EditText) rating.findViewById(R.id.et_comment_content)).getText().toString()));
    }

    /** Opens the one question that my questions list and returns the rating button of its answer. */
    private static TextView answer(MineQandAListActivity qa) {
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.listview_qa_mine_content)).getRefreshableView();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(list, "Brake squeal?") != null);
        list.performItemClick(MineCollectTest.rowShowing(list, "Brake squeal?"), 0, 0);
        DiCarQADetailActivity detail = MineTab.opened(qa);
        ListView answers = ((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).getRefreshableView();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(answers, "Clean the pads.") != null);
        return MineCollectTest.rowShowing(answers, "Clean the pads.").findViewById(R.id.txt_dicar_qa_detail_goto_prise);
    }

    @Test
    public void myEventsAreListed() throws Exception {
        TestSupport.db().insert("act_apply", new JSONObject().put("tid", "101").put("uid", user.getUserId()));
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(act.findViewById(R.id.viewpager_act), "Spring coast drive") != null);
    }
}
