/*
 * Checks the chat service end to end under Robolectric. Each test resets NimStandIn and the
 * backend and logs in, then startApp saves the given friends, builds the main screen and starts
 * the services. A test then hands NimStandIn a kick-out, an incoming message or a custom
 * notification, and reads the outcome from one of four places: a broadcast, the shadow
 * NotificationManager, the messages NimStandIn recorded, or the local ChatDataManager store.
 * tearDown stops the services and puts back the static TApplication fields the tests change,
 * because statics carry from one test to the next.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.NotifacationTransitActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The chat service: being signed in elsewhere logs the user out; a message in the background notifies
 * and the notification opens the chat, unless the chat is set to do not disturb; profile changes go
 * to the friends and theirs are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * The logged-in user. Its city code is the account for the SDK login and the receiving end of
     * every injected message.
     */
    private UserInfoBean me;

    @Before
    public void setUp() {
        // Reset comes first, so nothing NimStandIn kept from an earlier test is seen here.
        NimStandIn.reset();
        TestSupport.backend();
        me = TestSupport.login();
        // The SDK login uses the city code as the account, the same value the tests pass as
        // receiver to receiveMessage.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        // Robolectric's ShadowMediaPlayer needs media info for each data source. This gives every
        // source a 500 ms duration and no preparation delay, so any sound the service plays can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The app starts with these friends kept by its contacts tab; its main screen starts the chat service. */
    private void startApp(ContactBean... friends) {
        // The friends go both to the saved contacts and to the static TApplication.dixunContacts
        // list, so code reading either one finds them.
        ArrayList<ContactBean> kept = new ArrayList<ContactBean>(Arrays.asList(friends));
        new ChatDataManager().saveContacts(kept);
        TApplication.dixunContacts.addAll(kept);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Services are started only after the main screen is set up.
        TestSupport.startServices();
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
        // isInBackground is static and some tests set it to true, so it is put back before the
        // next test.
        TApplication.isInBackground = false;
        TApplication.msgTipList.clear(); // static: the chats set to do not disturb
    }

    @Test
    public void beingSignedInElsewhereSendsTheLogoutWarning() {
        startApp();
        ArrayList<String> heard = new ArrayList<String>();
        // The receiver is registered before the kick-out, so the warning cannot be broadcast
        // before anyone listens.
        TApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.quavalia.bydfans.service.ChatService.warning_out_login"));
        NimStandIn.kickOut(true);
        // The test passes only once the warning action has been heard.
        waitFor(() -> !heard.isEmpty());
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheChat() throws Exception {
        ContactBean friend = new ContactBean();
        friend.setUserJid("yx-notify-friend");
        friend.setAccount("yx-notify-friend");
        friend.setNickName("Lina");
        startApp(friend);
        // Marks the app as in the background, the case in which an incoming message is expected to
        // notify.
        TApplication.isInBackground = true;

        // An incoming chat message in the app's JSON shape of m_type, m_body and m_nick; every
        // injected message in these tests has this shape.
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Call me").put("m_nick", "Lina");
        NimStandIn.receiveMessage("yx-notify-friend", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        // Only one message arrived, so the first notification is the one for it.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap goes through NotifacationTransitActivity rather than straight to a chat. It
        // carries the sender's account as the chat object id and 1 as the chat type.
        assertEquals(NotifacationTransitActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("yx-notify-friend", opens.getStringExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_id)));
        assertEquals("1", opens.getStringExtra(TApplication.appContext.getString(R.string.intent_key_chatobject_type)));

        // Launching the transit activity with the saved intent plays out the tap. It must then
        // start ChatActivity and set TApplication.chatObject to the sender.
        NotifacationTransitActivity transit = Robolectric.buildActivity(NotifacationTransitActivity.class, opens).setup().get();
        waitFor(() -> shadowOf(transit).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(transit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("yx-notify-friend", TApplication.chatObject.getChatObjectId());
    }

    @Test
    public void profileChangesGoToTheFriendsAndTheirsAreKept() throws Exception {
        ContactBean friend = new ContactBean();
        friend.setUserJid("yx-sync-friend");
        friend.setAccount("yx-sync-friend");
        friend.setNickName("Lina");
        startApp(friend);

        // The nick is changed in memory first; the broadcast then tells the running app that the
        // profile was updated.
        TApplication.userInfo.setNickName("Kai");
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.action.mine.updatemessage"));
        // Passes once a message in the friend's session carries both 10006 and the new nick in its
        // attachment JSON.
        waitFor(() -> {
            for (IMMessage m : NimStandIn.messages()) {
                String json = m.getAttachment().toJson(true);
                if ("yx-sync-friend".equals(m.getSessionId()) && json.contains("10006") && json.contains("Kai")) {
                    return true;
                }
            }
            return false;
        });

        // The reverse direction: the friend's own 10006-typed message, whose body nests the
        // profile JSON, must rename the stored contact.
        JSONObject profile = new JSONObject().put("nick", "Lina Zhou").put("photo", "");
        JSONObject message = new JSONObject().put("m_type", "10006").put("m_body", profile.toString()).put("m_nick", "Lina Zhou");
        NimStandIn.receiveMessage("yx-sync-friend", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        // The store holds only the one friend saved by startApp, so get(0) is that friend.
        waitFor(() -> "Lina Zhou".equals(new ChatDataManager().queryContacts().get(0).getNickName()));
    }

    @Test
    public void aChatSetToDoNotDisturbPostsNoNotification() throws Exception {
        ContactBean friend = new ContactBean();
        friend.setUserJid("yx-quiet-friend");
        friend.setAccount("yx-quiet-friend");
        friend.setNickName("Wang Fei");
        startApp(friend);
        ChatObjectInfoBean chat = new ChatObjectInfoBean();
        chat.setChatObjectId("yx-quiet-friend");
        chat.setNick("Wang Fei");
        chat.setChatType("1");
        // chatObject is set before ChatSettingActivity is built, so the settings screen opens on
        // this chat.
        TApplication.chatObject = chat;
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        // Tapping the switch adds the chat to the do-not-disturb list, which the toast confirms.
        settings.findViewById(R.id.sbtn_news_dnd).performClick();
        assertEquals(settings.getString(R.string.activity_member_info_msgtips_list_add), ShadowToast.getTextOfLatestToast());
        TApplication.isInBackground = true;

        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Quiet please").put("m_nick", "Wang Fei");
        NimStandIn.receiveMessage("yx-quiet-friend", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        // The stored message proves the message was handled. idle then runs whatever is still
        // queued, so an empty notification list means none was posted, not that one was still on
        // its way.
        waitFor(() -> !new ChatDataManager().loadMessages("yx-quiet-friend", 0).isEmpty());
        TestSupport.idle();
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aServerNoticeAboutAnAnswerIsPostedAsANotification() throws Exception {
        startApp();
        // A custom notification with subject 701, a title, a body and an empty url.
        JSONObject notice = new JSONObject().put("subject", "701").put("title", "New answer").put("body", "Your question was answered").put("url", "");
        NimStandIn.receiveCustomNotification(me.getCityCode(), notice.toString());
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The ticker shows the notice's title.
        assertEquals("New answer", notification.tickerText.toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(com.quavalia.bydfans.dixun.acitvity.QuestionAnswerActivity.class.getName(), opens.getComponent().getClassName());
    }
}
