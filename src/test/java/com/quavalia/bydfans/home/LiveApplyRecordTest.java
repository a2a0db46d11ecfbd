/*
 * Drives the live-talk application through two accounts on one device. setUp registers a viewer
 * and a host, logs in as the viewer to pick the host and send an application, then logs out and
 * logs in as the host with the main screen, services and chat running. The test reads the
 * notification the host receives, opens the records screen from the intent it carries, and taps
 * agree on the first row. It then checks the screen, the stored application and the chat message
 * sent back to the viewer. Two fields carry the viewer's chat account and the stored application
 * row from setUp to the test.
 */
package com.quavalia.bydfans.home;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static com.quavalia.bydfans.home.LiveRoomTest.shows;
import static com.quavalia.bydfans.home.LiveRoomTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveApplyRecordActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveApplyToChatActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveChoiceLeaderActivity;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A viewer applies to talk to a host; the host is told of it, opens the application records from the notice and agrees. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyRecordTest {

	/**
	 * The live_apply row that setUp looks up by the host's user id once the viewer's apply screen
	 * has closed; the test reads its id to check the stored type after agreeing.
	 */
	private JSONObject application;
	/**
	 * Chat account the viewer logged in with, taken from getCityCode; the agree message must be
	 * addressed to it.
	 */
	private String viewerAccount;

	@Before
	public void setUp() throws Exception {
		// Reset first, so the messages searched at the end of the test come from this run only.
		NimStandIn.reset();
		String viewer = TestSupport.newUserName();
		TestSupport.register(viewer, "secret1", TestSupport.newMobile());
		String host = TestSupport.newUserName();
		TestSupport.register(host, "secret1", TestSupport.newMobile());
		JSONObject hostRow = TestSupport.db().first("user", "username", host);
		// Sets c_is_top to 1 on the host's row before the viewer opens the host list, which the
		// test then waits on to show the host's name.
		TestSupport.db().update("user", hostRow.get("id"), new JSONObject().put("c_is_top", "1"));
		Object viewerId = TestSupport.db().first("user", "username", viewer).get("id");
		// The nickname the records screen is expected to show for this application.
		TestSupport.db().update("user", viewerId, new JSONObject().put("nickName", "Lina"));

		// the viewer picks the host among the hosts and applies to talk
		viewerAccount = TestSupport.login(viewer, "secret1").getCityCode();
		NIMClient.getService(AuthService.class).login(new LoginInfo(viewerAccount, "token"));
		LiveChoiceLeaderActivity hosts = Robolectric.buildActivity(LiveChoiceLeaderActivity.class).setup().get();
		View list = hosts.findViewById(R.id.activity_contacts_listview);
		waitFor(() -> shows(list, host));
		assertTrue(tapRow(list, host));
		// Tapping the host's row starts the apply screen; building it from that started intent
		// carries over whichever host was tapped.
		LiveApplyToChatActivity apply = Robolectric.buildActivity(LiveApplyToChatActivity.class, shadowOf(hosts).getNextStartedActivity()).setup().get();
		((EditText) apply.findViewById(R.id.et_live_apply_content)).setText("May I ask about winter range?");
		apply.findViewById(R.id.btn_live_apply).performClick();
		// Sending does not finish at once, so the test waits for the apply screen to finish before
		// it logs out and reads the live_apply row.
		waitFor(apply::isFinishing);
		UserSession.logout(); // the viewer logs out; the host logs in on the device
		// to_uid is matched as a string, so the host's id goes through String.valueOf.
		application = TestSupport.db().first("live_apply", "to_uid", String.valueOf(hostRow.get("id")));

		UserInfoBean me = TestSupport.login(host, "secret1");
		// the device plays the notification sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The main screen and services start only after the host has logged in, so they run in the
		// host's session.
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.startServices();
		NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
	}

	@After
	public void tearDown() {
		TestSupport.stopServices();
		HomeTestUtil.reset();
	}

	@Test
	public void theHostOpensTheApplicationFromTheNoticeAndAgrees() throws Exception {
		NotificationManager notices = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice arrives some time after the host's chat login, so the test polls until the
		// notification manager holds one, then takes the first.
		waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		// The notice's PendingIntent is never fired; its saved intent is read and used directly to
		// build the records screen.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(LiveApplyRecordActivity.class.getName(), open.getComponent().getClassName());

		LiveApplyRecordActivity records = Robolectric.buildActivity(LiveApplyRecordActivity.class, open).setup().get();
		View screen = records.getWindow().getDecorView();
		waitFor(() -> shows(screen, "Lina") && shows(screen, "May I ask about winter range?"));

		ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_message_onlive)).getRefreshableView();
		// getView(0, null, list) inflates a fresh row for the first application, outside the
		// list's own layout; clicking its agree button works only if the adapter attaches the
		// handler while building the row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_live_agree).performClick();
		waitFor(() -> shows(screen, "您已同意对话"));
		// Agreeing must leave type "1" on the application row found in setUp.
		assertEquals("1", TestSupport.db().find("live_apply", application.get("id")).getString("type"));
		// the agreement goes to the viewer's chat account
		waitFor(() -> NimStandIn.messages().stream().anyMatch(m -> viewerAccount.equals(m.getSessionId())
				&& m.getAttachment().toJson(true).contains("10103")));
	}
}
