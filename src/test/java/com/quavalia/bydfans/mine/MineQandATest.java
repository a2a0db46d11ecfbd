package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.active.MineActActivity;
import com.quavalia.bydfans.mine.activity.my.MineQandAListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In app type 3, the mine tab's Q&A cells: my questions (waiting / answered tabs) and my events (the events I applied to). */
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
    public void myEventsAreListed() throws Exception {
        TestSupport.db().insert("act_apply", new JSONObject().put("tid", "101").put("uid", user.getUserId()));
        MineActActivity act = new MineTab().cell(R.id.gridview_mine_qa, 0);
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(act.findViewById(R.id.viewpager_act), "Spring coast drive") != null);
    }
}
