package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.xmpp.activity.NotifacationTransitActivity;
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

import java.util.ArrayList;

/** The chat service: being signed in elsewhere logs the user out; a message in the background notifies. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    private ServiceController<ChatService> service;
    private UserInfoBean me;

    @Before
    public void setUp() {
        NimStandIn.reset();
        TestSupport.backend();
        me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        service = Robolectric.buildService(ChatService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        TApplication.dixunContacts.clear();
        TApplication.isInBackground = false;
    }

    @Test
    public void beingSignedInElsewhereSendsTheLogoutWarning() {
        ArrayList<String> heard = new ArrayList<String>();
        TApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.quavalia.bydfans.service.ChatService.warning_out_login"));
        NimStandIn.kickOut(true);
        waitFor(() -> !heard.isEmpty());
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheChat() throws Exception {
        ContactBean friend = new ContactBean();
        friend.setUserJid("yx-notify-friend");
        friend.setAccount("yx-notify-friend");
        friend.setNickName("Lina");
        TApplication.dixunContacts.add(friend);
        TApplication.isInBackground = true;

        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Call me").put("m_nick", "Lina");
        NimStandIn.receiveMessage("yx-notify-friend", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifacationTransitActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("yx-notify-friend", opens.getStringExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_id)));
        assertEquals("1", opens.getStringExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_type)));
    }

    @Test
    public void aServerNoticeAboutAnAnswerIsPostedAsANotification() throws Exception {
        JSONObject notice = new JSONObject().put("subject", "701").put("title", "New answer").put("body", "Your question was answered").put("url", "");
        NimStandIn.receiveCustomNotification(me.getCityCode(), notice.toString());
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New answer", notification.tickerText.toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity.class.getName(), opens.getComponent().getClassName());
    }
}
