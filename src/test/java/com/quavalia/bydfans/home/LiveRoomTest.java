package com.quavalia.bydfans.home;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.home.functions.onlive.activity.OnLiveActivity;
import com.quavalia.bydfans.home.functions.onlive.view.ChatOnLiveView;
import com.quavalia.bydfans.mine.activity.forum.MineForRecentlyViewActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live room: opened from the lives the user watched, it joins the room's chat, sends to it and shows what comes in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	private UserInfoBean me;

	@Before
	public void setUp() throws Exception {
		NimStandIn.reset();
		TestSupport.backend();
		me = TestSupport.login();
		NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.startServices();
		TestSupport.db().insert("live_history", new JSONObject().put("video_id", "A1001").put("uid", me.getUserId()));
	}

	@After
	public void tearDown() {
		TestSupport.stopServices();
		HomeTestUtil.reset();
	}

	/** Whether a text view under root, rows of lists included, shows text. */
	static boolean shows(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return true;
		}
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row != null && shows(row, text)) {
					return true;
				}
			}
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (shows(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Taps the row of a list under root that shows text; false when there is none. */
	static boolean tapRow(View root, String text) {
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row != null && shows(row, text)) {
					return list.performItemClick(row, i, i);
				}
			}
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (tapRow(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Mine tab, recently viewed, the lives page: taps the live named name and returns the intent it starts. */
	static Intent openWatchedLive(String name) {
		Intent start = new Intent().putExtra("activity_mine_load_froum", 1);
		MineForRecentlyViewActivity recent = Robolectric.buildActivity(MineForRecentlyViewActivity.class, start).setup().get();
		recent.findViewById(R.id.radio_onlive).performClick();
		View pager = recent.findViewById(R.id.viewpager_recenetly);
		waitFor(() -> shows(pager, name));
		assertTrue(tapRow(pager, name));
		return shadowOf(recent).getNextStartedActivity();
	}

	/** The team the room's chat sends to, or null while the app's join request has not answered. */
	static String chatRoom(OnLiveActivity room) {
		try {
			Field chat = OnLiveActivity.class.getDeclaredField("chatView");
			chat.setAccessible(true);
			Field group = ChatOnLiveView.class.getDeclaredField("groupId");
			group.setAccessible(true);
			return (String) group.get(chat.get(room));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aViewerJoinsTheRoomChatSendsAndReads() throws Exception {
		Intent open = openWatchedLive("New model launch live");
		assertEquals(OnLiveActivity.class.getName(), open.getComponent().getClassName());
		OnLiveActivity room = Robolectric.buildActivity(OnLiveActivity.class, open).setup().get();
		View screen = room.getWindow().getDecorView();
		// joined: the viewers page lists the user's own account (the room's admin account is not shown),
		// and the chat knows its room. The count follows the team update the backend sends while it
		// handles the join; the chat's room is set when the app's join request answers, which can come later.
		waitFor(() -> shows(screen, "当前在线人数：1") && chatRoom(room) != null);

		((EditText) room.findViewById(R.id.edit_message)).setText("Hello from the back row");
		room.findViewById(R.id.btn_send).performClick();
		waitFor(() -> NimStandIn.messages().stream().anyMatch(m -> m.getSessionType() == SessionTypeEnum.Team
				&& m.getAttachment().toJson(true).contains("Hello from the back row")));
		IMMessage sent = NimStandIn.messages().stream().filter(m -> m.getAttachment().toJson(true).contains("back row")).findFirst().get();
		assertEquals("5001", sent.getSessionId());
		TestSupport.idle();
		assertTrue(shows(screen, "Hello from the back row"));
		assertFalse(shows(screen, "Hello from the back row[发送失败]"));

		JSONObject other = new JSONObject().put("m_type", "1").put("m_body", "The car is on stage now").put("m_nick", "Lina")
				.put("m_is_letv", "1").put("dixun_num", "100999");
		NimStandIn.receiveMessage("yx-lina", "5001", SessionTypeEnum.Team, other.toString());
		waitFor(() -> shows(screen, "The car is on stage now"));
	}
}
