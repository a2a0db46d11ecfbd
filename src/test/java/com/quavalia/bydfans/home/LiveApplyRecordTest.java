package com.quavalia.bydfans.home;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static com.quavalia.bydfans.home.LiveRoomTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveApplyRecordActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.service.ChatService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A host is told of a viewer's application to talk, opens the application records from the notice and agrees. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyRecordTest {

	private ServiceController<ChatService> service;
	private JSONObject application;

	@Before
	public void setUp() throws Exception {
		NimStandIn.reset();
		String viewer = TestSupport.newUserName();
		TestSupport.register(viewer, "secret1", TestSupport.newMobile());
		String host = TestSupport.newUserName();
		TestSupport.register(host, "secret1", TestSupport.newMobile());
		JSONObject hostRow = TestSupport.db().first("user", "username", host);
		TestSupport.db().update("user", hostRow.get("id"), new JSONObject().put("c_is_top", "1"));
		UserInfoBean me = TestSupport.login(host, "secret1");
		NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
		// the device plays the notification sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		service = Robolectric.buildService(ChatService.class).create();

		Object viewerId = TestSupport.db().first("user", "username", viewer).get("id");
		application = TestSupport.db().insert("live_apply", new JSONObject().put("from_uid", String.valueOf(viewerId))
				.put("to_uid", String.valueOf(hostRow.get("id"))).put("accid", "yx" + viewerId).put("name", "Lina")
				.put("message", "May I ask about winter range?").put("icon", "")
				.put("time", String.valueOf(System.currentTimeMillis())).put("type", "0"));
		NimStandIn.receiveMessage("yx" + viewerId, me.getCityCode(), SessionTypeEnum.P2P,
				new JSONObject().put("m_type", "10102").put("m_nick", "Lina").put("m_body", "").toString());
	}

	@After
	public void tearDown() {
		service.destroy();
		HomeTestUtil.reset();
	}

	@Test
	public void theHostOpensTheApplicationFromTheNoticeAndAgrees() throws Exception {
		NotificationManager notices = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(LiveApplyRecordActivity.class.getName(), open.getComponent().getClassName());

		LiveApplyRecordActivity records = Robolectric.buildActivity(LiveApplyRecordActivity.class, open).setup().get();
		View screen = records.getWindow().getDecorView();
		waitFor(() -> shows(screen, "Lina") && shows(screen, "May I ask about winter range?"));

		ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_message_onlive)).getRefreshableView();
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_live_agree).performClick();
		waitFor(() -> shows(screen, "您已同意对话"));
		assertEquals("1", TestSupport.db().find("live_apply", application.get("id")).getString("type"));
	}
}
