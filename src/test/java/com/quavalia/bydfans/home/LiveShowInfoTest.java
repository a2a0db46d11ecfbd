package com.quavalia.bydfans.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveShowInfoActivity;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A live room's information: its description, the related news and the viewers' comments. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowInfoTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		TestSupport.db().insert("live_comment", new JSONObject().put("video_id", "A1001").put("c_type", "1")
				.put("c_content", "Looking forward to it").put("c_user_nick", "viewer1").put("create_date", "2026-12-16 09:00"));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void roomShowsItsNewsAndComments() {
		LiveBean live = new LiveBean();
		live.activityId = "A1001";
		live.activityName = "New model launch live";
		live.activityStatus = 2;
		live.description = "Watch the launch";
		live.startTime = "20261216100000";
		live.endTime = "20261216120000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowInfoActivity.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_key_data), live);
		LiveShowInfoActivity room = Robolectric.buildActivity(LiveShowInfoActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> HomeTestUtil.texts(room.getWindow().getDecorView()).contains("How to check tyre pressure")
				&& HomeTestUtil.texts(room.getWindow().getDecorView()).contains("Looking forward to it"));
		assertTrue(HomeTestUtil.texts(room.getWindow().getDecorView()).contains("New model launch live"));
		assertTrue(HomeTestUtil.texts(room.getWindow().getDecorView()).contains("Watch the launch"));
	}
}
