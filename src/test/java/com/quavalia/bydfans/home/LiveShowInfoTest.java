/*
 * Checks the information screen of a watched live: setUp gives the user a watch-history row plus
 * one news item and one comment, all keyed by video A1002. The test opens the live from the
 * recently viewed lives and waits for the news and comment to load. It then writes a comment on
 * the reply screen, confirms it is stored, and hands the reply's result back so the new comment
 * shows.
 */
package com.quavalia.bydfans.home;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static com.quavalia.bydfans.home.LiveRoomTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveShowInfoActivity;
import com.quavalia.bydfans.view.TitleView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live room's information, opened from the lives the user watched: its description, related news and comments; a comment written shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowInfoTest {

	private UserInfoBean me;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		me = TestSupport.login();
		// The recently viewed lives come from live_history, so this row puts video A1002 among the
		// lives the user watched.
		TestSupport.db().insert("live_history", new JSONObject().put("video_id", "A1002").put("uid", me.getUserId()));
		// The news and comment rows share video_id A1002 with the history row, which ties them to
		// the room the test opens.
		TestSupport.db().insert("live_news", new JSONObject().put("id", "7").put("info_id", "602").put("video_id", "A1002")
				.put("infomationTitle", "Winter tyre checklist").put("infomationreviews", "0"));
		TestSupport.db().insert("live_comment", new JSONObject().put("video_id", "A1002").put("c_type", "1")
				.put("c_content", "Looking forward to it").put("c_user_nick", "viewer1").put("create_date", "2026-12-16 09:00"));
	}

	@After
	public void tearDown() {
		HomeTestUtil.reset();
	}

	@Test
	public void roomShowsItsNewsAndCommentsAndTakesAComment() throws Exception {
		Intent open = LiveRoomTest.openWatchedLive("Winter care workshop");
		// This watched live must open the information screen; the A1001 live in LiveRoomTest opens
		// the live room instead.
		assertEquals(LiveShowInfoActivity.class.getName(), open.getComponent().getClassName());
		LiveShowInfoActivity room = Robolectric.buildActivity(LiveShowInfoActivity.class, open).setup().get();
		View screen = room.getWindow().getDecorView();
		// News and comments load in the background, so the title and "Coming soon" are checked
		// only after both have shown.
		waitFor(() -> shows(screen, "Winter tyre checklist") && shows(screen, "Looking forward to it"));
		assertTrue(shows(screen, "Winter care workshop"));
		assertTrue(shows(screen, "Coming soon"));

		room.findViewById(R.id.btn_activity_detail_go).performClick();
		Intent write = shadowOf(room).getNextStartedActivity();
		NewsSendReplyActivity reply = Robolectric.buildActivity(NewsSendReplyActivity.class, write).setup().get();
		((EditText) reply.findViewById(R.id.bbs_edit_message)).setText("Count me in");
		((TitleView) reply.findViewById(R.id.tit_reply)).getLl_title_right().performClick();
		// The reply screen finishes once its send has answered, so the stored comment is read only
		// after that.
		waitFor(reply::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		// The new comment is stored with create_by set to the current user's id.
		assertEquals("Count me in", TestSupport.db().first("live_comment", "create_by", me.getUserId()).getString("c_content"));

		// Robolectric does not hand the reply's result back to the room by itself, so it is
		// delivered here; the room must then show the new comment.
		shadowOf(room).receiveResult(write, Activity.RESULT_OK, null);
		waitFor(() -> shows(screen, "Count me in"));
	}
}
