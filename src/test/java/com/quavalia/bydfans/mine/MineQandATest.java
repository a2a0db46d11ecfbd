package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.active.MineActActivity;
import com.quavalia.bydfans.mine.activity.my.MineQandAListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My questions (waiting / answered tabs) and my events (the events I applied to). */
@RunWith(RobolectricTestRunner.class)
public class MineQandATest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    @Test
    public void myQuestionsSplitByAnswer() throws Exception {
        TestSupport.db().insert("question", new JSONObject().put("title", "Where to charge in Xi'an?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 1).put("time", 1797391543).put("to_uid", ""));
        TestSupport.db().insert("question", new JSONObject().put("title", "Winter tyre size?").put("authorid", user.getUserId())
                .put("author", user.getUserName()).put("status", 2).put("time", 1797391543).put("to_uid", ""));
        MineQandAListActivity.mode = 2;
        MineQandAListActivity qa = Robolectric.buildActivity(MineQandAListActivity.class).setup().get();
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
        MineActActivity act = Robolectric.buildActivity(MineActActivity.class).setup().get();
        TestSupport.waitFor(() -> MineCollectTest.rowShowing(act.findViewById(R.id.viewpager_act), "Spring coast drive") != null);
    }
}
