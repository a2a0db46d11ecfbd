/*
 * Drives the whole app through LoggedInApp against the test backend. setUp befriends one user
 * through FriendRoomApi and waits for the contacts list to show them, then has a second user add
 * this one, so both friends are listed before any test runs. Friend accounts are "yx" plus the
 * user's database id. Tests either inject incoming messages through NimStandIn and read the views
 * that show them, or act through the screens and inspect what NimStandIn recorded for a friend's
 * session. Those recorded messages are decoded by sentTo and filtered by m_type with firstOfType
 * and countOfType, and profileOf opens a friend's profile from the contacts list.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.MemberInfoSetActivity;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;
import com.quavalia.bydfans.mine.activity.info.MineUpdateRelNameActivity;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * With two friends made one after the other (Lina, then Wang Fei adds me), both in my contacts: each
 * friend's text is previewed as written, a friend's message
 * without a portrait shows under the friend's nick, a picture reaches
 * the friend as its address, a friend recommended to another arrives as a card with their name,
 * a rename of my account reaches each friend once, a remarked friend's message shows in the open chat,
 * and a friend's faces are previewed as pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsChatTest {

    private LoggedInApp app;
    private String lina;
    private String wang;
    /**
     * The main screen's contacts list; profileOf and the remark check read this same view.
     */
    private ListView contacts;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        app = new LoggedInApp();
        // The backend's user row id, prefixed with "yx", is the friend's chat account.
        lina = "yx" + TestSupport.db().first("user", "username", "lina").get("id");
        wang = "yx" + TestSupport.db().first("user", "username", "wangfei").get("id");
        // The sync must report status 10000 before the contacts list is expected to show the
        // friend.
        assertEquals("10000", new FriendRoomApi().syncFriend(lina).getStatus());
        contacts = app.contacts();
        // The first friend must be listed before the second adds this user, so the two friendships
        // are made one after the other.
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).contains("Lina"));
        LoggedInApp.addedBy(wang, "Wang Fei"); // a second new friend, while Lina is kept
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).containsAll(Arrays.asList("Lina", "Wang Fei")));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The messages sent to the account, as their attachments' JSON. */
    private static ArrayList<JSONObject> sentTo(String account) {
        ArrayList<JSONObject> out = new ArrayList<JSONObject>();
        for (IMMessage m : NimStandIn.messages()) {
            // Messages without an attachment are skipped; every other one must hold JSON.
            if (account.equals(m.getSessionId()) && m.getAttachment() != null) {
                try {
                    out.add(new JSONObject(m.getAttachment().toJson(true)));
                } catch (JSONException e) {
                    // A non-JSON attachment fails the test instead of being dropped silently.
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    private static JSONObject firstOfType(String account, String type) {
        for (JSONObject m : sentTo(account)) {
            // optString yields an empty string when m_type is missing, so such messages never
            // match a type.
            if (type.equals(m.optString("m_type"))) {
                return m;
            }
        }
        // Null means no message of that type has been sent yet; the tests poll until one is.
        return null;
    }

    private static int countOfType(String account, String type) {
        int n = 0;
        for (JSONObject m : sentTo(account)) {
            // Every match counts, so a repeated send shows up as a count above one.
            n += type.equals(m.optString("m_type")) ? 1 : 0;
        }
        return n;
    }

    /** Taps a friend in my contacts and returns their profile. */
    private MemberInfoActivity profileOf(String nick) {
        // For a friend with no remark, the name listed and the nick on the profile are the same.
        return profileOf(nick, nick);
    }

    /** Taps the friend listed under the name (their remark) in my contacts and returns their profile, showing their nick. */
    private MemberInfoActivity profileOf(String name, String nick) {
        // The name must already be listed. Its row index serves as both position and id for the
        // click, with a fresh view from the adapter standing for the tapped row.
        int at = LoggedInApp.texts(contacts, R.id.txt_friend_name).indexOf(name);
        contacts.performItemClick(contacts.getAdapter().getView(at, null, contacts), at, at);
        MemberInfoActivity profile = MineTab.opened(app.main);
        // Waiting on the nick makes sure the profile shows that friend, not only that it opened.
        waitFor(() -> nick.equals(((TextView) profile.findViewById(R.id.txt_nick)).getText().toString()));
        return profile;
    }

    @Test
    public void eachFriendsTextIsPreviewedAsWritten() throws Exception {
        // Switches to the messages tab so its conversation list is built.
        app.main.findViewById(R.id.radio_messages).performClick();
        JSONObject text = new JSONObject().put("m_type", "1").put("m_body", "Tyres at 2.5 bar").put("m_nick", "Lina");
        NimStandIn.receiveMessage(lina, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, text.toString());
        // The same JSON object is reused, with body and nick replaced for the second friend.
        text.put("m_body", "Charging at the mall").put("m_nick", "Wang Fei");
        NimStandIn.receiveMessage(wang, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, text.toString());
        ListView chats = (ListView) ((PullToRefreshAdapterViewBase) app.main.findViewById(R.id.list_message)).getRefreshableView();
        waitFor(() -> LoggedInApp.texts(chats, R.id.txt_message).containsAll(Arrays.asList("Tyres at 2.5 bar", "Charging at the mall")));
    }

    @Test
    public void aFriendsMessageWithoutPortraitShowsTheFriendsNick() throws Exception {
        app.main.findViewById(R.id.radio_messages).performClick();
        // Sent with no m_nick, so any name shown must come from the stored contact.
        JSONObject text = new JSONObject().put("m_type", "1").put("m_body", "Tyres at 2.5 bar");
        NimStandIn.receiveMessage(lina, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, text.toString());

        ListView chats = (ListView) ((PullToRefreshAdapterViewBase) app.main.findViewById(R.id.list_message)).getRefreshableView();
        waitFor(() -> LoggedInApp.texts(chats, R.id.txt_message).contains("Tyres at 2.5 bar"));
        // Lets pending work run before the names are read.
        TestSupport.idle();
        ArrayList<String> names = LoggedInApp.texts(chats, R.id.txt_name);
        assertTrue(names.toString(), names.contains("Lina"));
    }

    @Test
    public void aPictureReachesTheFriendAsItsAddress() throws Exception {
        ChatActivity chat = LoggedInApp.tap(profileOf("Lina"), R.id.btn_send_message);
        LoggedInApp.sendAlbumPicture(chat);

        // Waits for the 3-typed message the picture send produces.
        waitFor(() -> firstOfType(lina, "3") != null);
        String body = firstOfType(lina, "3").optString("m_body");
        // The body is an address on the test backend under /files/.
        assertTrue(body, body.startsWith(TestSupport.backend() + "/files/"));
    }

    @Test
    public void aFriendRecommendedToAnotherArrivesAsACardWithTheirName() throws Exception {
        MemberInfoSetActivity settings = LoggedInApp.tap(profileOf("Lina"), R.id.img_right_img);
        SelectContactsToOtherActivity pick = LoggedInApp.tap(settings, R.id.rl_share_other);
        ListView friends = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        // The pick list fills asynchronously, so the test waits for the second friend before
        // looking up their row.
        waitFor(() -> LoggedInApp.texts(friends, R.id.item_contact_txt_nickname).contains("Wang Fei"));
        int at = LoggedInApp.texts(friends, R.id.item_contact_txt_nickname).indexOf("Wang Fei");
        friends.performItemClick(friends.getAdapter().getView(at, null, friends), at, at);
        // Picking a friend starts a new activity, which MineTab.opened then brings up.
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        MineTab.opened(pick); // the chat with Wang Fei sends the card

        waitFor(() -> firstOfType(wang, "101") != null);
        // The 101-typed message's body is itself JSON. Its nickName is that of the friend
        // recommended, not that of the one receiving the card.
        JSONObject card = new JSONObject(firstOfType(wang, "101").optString("m_body"));
        assertEquals("Lina", card.optString("nickName"));
    }

    @Test
    public void aRenameOfMyAccountReachesEachFriendOnce() throws Exception {
        app.main.findViewById(R.id.radio_mine).performClick();
        TestSupport.idle();
        MineInfoActivity info = LoggedInApp.tap(app.main, R.id.rll_header_all);
        info.findViewById(R.id.rl_nickname).performClick();
        // The request intent is kept so the result can be handed back to info below.
        Intent asked = shadowOf(info).peekNextStartedActivity();
        MineUpdateRelNameActivity account = MineTab.opened(info);
        // Waits until the change button is clickable before typing the new name and tapping it.
        waitFor(() -> account.findViewById(R.id.btn_change_name).isClickable());
        ((EditText) account.findViewById(R.id.edit_name)).setText(TestSupport.newUserName());
        account.findViewById(R.id.btn_change_name).performClick();
        waitFor(account::isFinishing);
        // Robolectric does not deliver activity results by itself, so the finished screen's result
        // code and intent are passed to info by hand.
        shadowOf(info).receiveResult(asked, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        // First waits until each friend has at least one 10006-typed message. idle then lets any
        // duplicate be sent, so the asserts below can require exactly one for each friend.
        waitFor(() -> countOfType(lina, "10006") > 0 && countOfType(wang, "10006") > 0);
        TestSupport.idle();
        assertEquals(1, countOfType(lina, "10006"));
        assertEquals(1, countOfType(wang, "10006"));
    }

    @Test
    public void aRemarkedFriendsMessageShowsInTheOpenChat() throws Exception {
        MemberInfoSetActivity settings = LoggedInApp.tap(profileOf("Lina"), R.id.img_right_img);
        UpdateNoteNameActivity remark = LoggedInApp.tap(settings, R.id.rl_set_mark);
        ((EditText) remark.findViewById(R.id.edit_note_name)).setText("Lina (club)");
        ((TitleView) remark.findViewById(R.id.view_title)).getTxt_right().performClick();
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).contains("Lina (club)"));
        // The contacts list now shows the remark, while the profile still shows the nick.
        ChatActivity chat = LoggedInApp.tap(profileOf("Lina (club)", "Lina"), R.id.btn_send_message);

        JSONObject text = new JSONObject().put("m_type", "1").put("m_body", "Tyres at 2.5 bar").put("m_nick", "Lina");
        NimStandIn.receiveMessage(lina, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, text.toString());
        // Reads the open chat's own list, not the conversation list on the main screen.
        ListView shown = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> LoggedInApp.texts(shown, R.id.txt_message).contains("Tyres at 2.5 bar"));
    }

    @Test
    public void aFriendsFacesArePreviewedAsPictures() throws Exception {
        app.main.findViewById(R.id.radio_messages).performClick();
        JSONObject text = new JSONObject().put("m_type", "1").put("m_body", "Thumbs [emoji_000][emoji_006]").put("m_nick", "Lina");
        NimStandIn.receiveMessage(lina, TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, text.toString());
        ListView chats = (ListView) ((PullToRefreshAdapterViewBase) app.main.findViewById(R.id.list_message)).getRefreshableView();
        // The preview row is found by the body's raw text as it was sent.
        waitFor(() -> LoggedInApp.texts(chats, R.id.txt_message).contains("Thumbs [emoji_000][emoji_006]"));
        int at = LoggedInApp.texts(chats, R.id.txt_message).indexOf("Thumbs [emoji_000][emoji_006]");
        TextView preview = (TextView) chats.getAdapter().getView(at, null, chats).findViewById(R.id.txt_message);
        // Each bracketed token is drawn as one ImageSpan, so two tokens give two spans.
        assertEquals(2, ((Spanned) preview.getText()).getSpans(0, preview.length(), ImageSpan.class).length);
    }
}
