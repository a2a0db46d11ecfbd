/*
 * Checks the chat path after a login through the screen that the messages tab opens. setUp resets
 * NimStandIn, gives media a 500 ms length with no prepare delay, builds the main screen and
 * creates the services it started; logInFromTheMessagesTab then drives the login screen by hand,
 * hands its result back to main in the OS's lifecycle order and creates the services the login
 * started. Friends are made by writing roster rows straight into the store, messages go through
 * NimStandIn between IM accounts named "yx" plus the user id, and rows reads the list adapters'
 * text so tests can wait on what the screens show.
 */
package com.quavalia.bydfans.commentbase;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.service.ChatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * After a login through the login screen the app runs its chat service: messages (also those that waited for the
 * login) and being signed in elsewhere reach the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAfterLoginTest {

    private ActivityController<MainActivity> main;
    private JSONObject lina;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        TestSupport.backend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Lina is a seed user, present again after each reset of the store.
        lina = TestSupport.db().first("user", "username", "lina");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices(); // the OS creates the chat service that the main screen started
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
    }

    /** A new user, the friend of each given member (Lina and the others), not logged in yet. */
    private static JSONObject newFriendOf(JSONObject... members) throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        JSONObject me = TestSupport.db().first("user", "username", name);
        for (JSONObject member : members) {
            // A row owned by each side is written, so each user's roster holds the other.
            TestSupport.db().insert("roster", new JSONObject().put("owner", me.get("id")).put("friend", member.get("id")).put("black", "0"));
            TestSupport.db().insert("roster", new JSONObject().put("owner", member.get("id")).put("friend", me.get("id")).put("black", "0"));
        }
        return me;
    }

    /** A new user, Lina's friend, taps the messages tab, logs in on the login screen it opens and is back on the tab. */
    private JSONObject logInFromTheMessagesTab() throws Exception {
        return logInFromTheMessagesTab(newFriendOf(lina));
    }

    private JSONObject logInFromTheMessagesTab(JSONObject me) throws Exception {
        String name = me.getString("username");
        // The logged-out tap starts the login screen; Robolectric doesn't launch it, so its intent
        // is taken and the screen built here.
        main.get().findViewById(R.id.radio_di_xun).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<LoginOrRegistActivity> login = Robolectric.buildActivity(LoginOrRegistActivity.class, open).setup();
        View page = ((ViewGroup) login.get().findViewById(R.id.fl_content_container)).getChildAt(0);
        // The wait for a 120-pixel-wide bitmap makes sure this screen's own picture code has
        // arrived, so the newest captcha row read below is the one it requested.
        ImageView code = page.findViewById(R.id.img_login_check_code);
        // the server's 120x40 picture code shows (the placeholder is smaller)
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 120);
        ((EditText) page.findViewById(R.id.edit_login_id)).setText(name);
        ((EditText) page.findViewById(R.id.edit_login_password)).setText("secret1");
        List<JSONObject> captchas = TestSupport.db().all("captcha");
        ((EditText) page.findViewById(R.id.edit_login_check)).setText(captchas.get(captchas.size() - 1).optString("code"));
        page.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks the app's login as done.
        waitFor(() -> login.get().isFinishing());

        // The login's result code goes back to main as the OS would deliver it, then login pauses,
        // main resumes, and login stops and is destroyed.
        shadowOf(main.get()).receiveResult(open, shadowOf(login.get()).getResultCode(), null);
        login.pause();
        main.resume();
        login.stop().destroy();
        // The login started the chat service, which only exists once created here; isRunning in
        // the tests relies on it.
        TestSupport.startServices();
        return me;
    }

    /** The rows of a list of the messages tab (conversations or contacts): each row's name and message. */
    private List<String> rows(int listId) {
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) main.get().findViewById(listId)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // Header and footer rows are skipped, and each row view is built fresh from the adapter
        // with no recycled view.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            // Whichever of these text views a row has are joined by a space in this order, so a
            // conversation row reads as "Lina Meet at the gate?" and a contact row as "Lina".
            for (int id : new int[] {R.id.txt_name, R.id.txt_friend_name, R.id.txt_message}) {
                if (row.findViewById(id) != null) {
                    texts.append(texts.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
                }
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    @Test
    public void afterTheLoginAFriendsMessageShowsInTheConversations() throws Exception {
        JSONObject me = logInFromTheMessagesTab();
        assertTrue(TestSupport.isRunning(ChatService.class));
        // Lina must show among the contacts, which proves the login loaded the roster, before any
        // message is sent.
        waitFor(() -> rows(R.id.activity_contacts_listview).contains("Lina"));

        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Meet at the gate?").put("m_nick", "Lina");
        // The message JSON goes from Lina's IM account to mine as a one-to-one session.
        NimStandIn.receiveMessage("yx" + lina.get("id"), "yx" + me.get("id"), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> rows(R.id.list_message).stream().anyMatch(row -> row.startsWith("Lina ") && row.contains("Meet")));
    }

    @Test
    public void messagesThatWaitedForTheLoginShowAfterIt() throws Exception {
        JSONObject wang = TestSupport.db().first("user", "username", "wangfei");
        JSONObject me = newFriendOf(lina, wang);
        // while I am logged out: Lina adds me and renames her account (a notice to each friend), Wang Fei sends a card
        String mine = "yx" + me.get("id");
        JSONObject message = new JSONObject().put("m_type", "10000").put("m_body", "add_friend").put("m_nick", "Lina");
        NimStandIn.receiveMessage("yx" + lina.get("id"), mine, SessionTypeEnum.P2P, message.toString());
        message.put("m_type", "10006").put("m_body", new JSONObject().put("nick", "Lina").put("photo", "").toString());
        NimStandIn.receiveMessage("yx" + lina.get("id"), mine, SessionTypeEnum.P2P, message.toString());
        message.put("m_type", "101").put("m_body", new JSONObject().put("nickName", "Lina").toString()).put("m_nick", "Wang Fei");
        NimStandIn.receiveMessage("yx" + wang.get("id"), mine, SessionTypeEnum.P2P, message.toString());

        logInFromTheMessagesTab(me); // the IM login hands them over before the app's login ends
        main.get().findViewById(R.id.radio_messages).performClick();
        // containsAll ignores order and any other rows, so only these two row texts must appear
        // somewhere in the conversations.
        waitFor(() -> rows(R.id.list_message).containsAll(Arrays.asList("Lina Lina已添加您为好友!", "Wang Fei [Card]")));
    }

    @Test
    public void afterTheLoginBeingSignedInOnAnotherDeviceShowsTheNotice() throws Exception {
        logInFromTheMessagesTab();
        // The notice that follows must show in a dialog with exactly this text.
        NimStandIn.kickOut(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的账号已在其他设备登录，是否重新登录？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString());
    }
}
