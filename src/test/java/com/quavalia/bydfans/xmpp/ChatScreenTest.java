/*
 * Robolectric tests run the chat screen against TestSupport's backend and the NimStandIn message
 * layer. setUp resets NimStandIn, logs a user in, adds one friend account as a contact, starts the
 * main screen and the services, and saves that friend as the chat object in single-chat mode.
 * Tests open ChatActivity, act on its views, and use waitFor until the stored messages in
 * ChatDataManager, the rows the list adapter builds and the messages NimStandIn records as sent
 * agree. Received messages are JSON bodies with m_type, m_body and m_nick passed to
 * NimStandIn.receiveMessage, and the type selects text or card handling. tearDown stops the
 * services started here.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The chat screen: a text (also from a member without a nickname), a face (shown as its picture) and a sticker sent are
 * stored and shown; a picture sent shows as
 * the picture, again when the chat is reopened; a message is copied and
 * deleted from its menu; a message from the other account arrives; a live card whose live is no
 * longer listed closes its waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /**
     * The friend's single id is used as user jid, account and chat object id, and stored messages
     * are loaded by it.
     */
    private static final String FRIEND = "yx-friend";
    private UserInfoBean me;

    @Before
    public void setUp() {
        NimStandIn.reset();
        TestSupport.backend();
        me = TestSupport.login();
        // Logs the NIMClient auth service in with the user's city code as the account;
        // receiveMessage later addresses that same value as recipient.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        // the device plays the notification sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ContactBean friend = new ContactBean();
        friend.setUserJid(FRIEND);
        friend.setAccount(FRIEND);
        friend.setNickName("Lina");
        // The friend is among the contacts; the stranger test shows that a message from a sender
        // outside them is not stored.
        TApplication.dixunContacts.add(friend);
        new ChatDataManager().saveContacts(new ArrayList<ContactBean>(TApplication.dixunContacts)); // kept by the contacts tab
        Robolectric.buildActivity(MainActivity.class).setup(); // the main screen starts the chat service
        TestSupport.startServices();

        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(FRIEND);
        target.setNick("Lina");
        target.setChatObjectUsername("Lina");
        // The friend is saved as the chat object and chatMode is a static field, so both stay set
        // for every ChatActivity a test opens.
        target.setChatType("1");
        ChatObjectStore.saveChatObject(target);
        ChatActivity.chatMode = 1;
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
    }

    /**
     * Builds each row through the adapter's getView instead of reading laid-out children, so rows
     * off screen still count; rows with no txt_message view are skipped.
     */
    private static ArrayList<String> shown(ChatActivity chat) {
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(R.id.txt_message);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aTextIsSentStoredAndShownAndAReplyArrives() throws Exception {
        // Each test that opens the chat passes "0" under the intent data key.
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TestSupport.idle();

        ((EditText) chat.findViewById(R.id.edit_message)).setText("On my way");
        chat.findViewById(R.id.btn_send).performClick();
        // Sending completes asynchronously, so the test waits separately for the shown row, the
        // stored message and the sent message.
        waitFor(() -> shown(chat).contains("On my way"));
        waitFor(() -> !new ChatDataManager().loadMessages(FRIEND, 0).isEmpty());
        assertEquals("On my way", new ChatDataManager().loadMessages(FRIEND, 0).get(0).getMessage());
        waitFor(() -> NimStandIn.messages().size() == 1);
        IMMessage sent = NimStandIn.messages().get(0);
        assertEquals(FRIEND, sent.getSessionId());
        // The sent text travels inside the attachment's JSON, so the check searches that JSON.
        assertTrue(sent.getAttachment().toJson(true).contains("On my way"));

        // A reply is type "1" text with body and sender nick; it must become the second stored
        // message and a shown row.
        JSONObject reply = new JSONObject().put("m_type", "1").put("m_body", "Parked at gate 2").put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, reply.toString());
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 2);
        assertEquals("Parked at gate 2", new ChatDataManager().loadMessages(FRIEND, 0).get(1).getMessage());
        waitFor(() -> shown(chat).contains("Parked at gate 2"));
    }

    @Test
    public void aMemberWithoutANicknameSendsAText() throws Exception {
        // Clears the user's nickName on the backend and logs in again, so the session has an empty
        // nick; the sent text must still show.
        TestSupport.db().update("user", TestSupport.db().first("user", "username", me.getUserName()).get("id"),
                new JSONObject().put("nickName", ""));
        me = TestSupport.login(me.getUserName(), "secret1");
        ChatActivity chat = openChat();
        TestSupport.idle();
        ((EditText) chat.findViewById(R.id.edit_message)).setText("On my way");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shown(chat).contains("On my way"));
    }

    @Test
    public void aFaceGoesIntoTheTextAndAStickerIsSentAtOnce() {
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TestSupport.idle();
        chat.findViewById(R.id.edit_message).requestFocus(); // the text box has the focus, as on a phone
        chat.findViewById(R.id.btn_smile).performClick();
        TestSupport.idle();
        View panel = chat.findViewById(R.id.activity_chat_view_faceview);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView faces = (GridView) ((ViewGroup) panel.findViewById(R.id.view_chat_face_pager)).getChildAt(0);

        faces.performItemClick(null, 0, 0); // the first face
        // The box holds the face's code; that code is also what is stored, and only the shown
        // bubble renders it, as exactly one ImageSpan.
        assertEquals("[emoji_000]", ((EditText) chat.findViewById(R.id.edit_message)).getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 1);
        assertEquals("[emoji_000]", new ChatDataManager().loadMessages(FRIEND, 0).get(0).getMessage());
        waitFor(() -> rowOf(chat, "[emoji_000]") != null);
        TextView bubble = (TextView) rowOf(chat, "[emoji_000]").findViewById(R.id.txt_message);
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), ImageSpan.class).length); // shown as its picture

        // Searches the face adapter for the sticker's code; clicking it sends at once as message
        // type "14", with no Send click.
        int sticker = 0;
        while (!"[sticker_01]".equals(((FaceBean) faces.getAdapter().getItem(sticker)).getCode())) {
            sticker++;
        }
        faces.performItemClick(null, sticker, sticker);
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 2);
        assertEquals("14", new ChatDataManager().loadMessages(FRIEND, 0).get(1).getMessageType());
        waitFor(() -> NimStandIn.messages().size() == 2);
        assertTrue(NimStandIn.messages().get(1).getAttachment().toJson(true).contains("[sticker_01]"));
    }

    /** The shown row of the message with this text (laid out in the list). */
    private static View rowOf(ChatActivity chat, String text) {
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // Only laid-out children are searched, unlike shown, so null means the row is not on
        // screen yet; callers wait for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shownText = (TextView) list.getChildAt(i).findViewById(R.id.txt_message);
            if (shownText != null && text.equals(shownText.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPictureSentShowsAsThePicture() throws Exception {
        ChatActivity chat = openChat();
        TestSupport.idle();
        LoggedInApp.sendAlbumPicture(chat);
        LoggedInApp.assertPictureShown(chat);
        LoggedInApp.assertPictureShownAgain(chat);
    }

    @Test
    public void aMessageIsCopiedAndDeletedFromItsMenu() throws Exception {
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        TestSupport.idle();
        // Waiting for each row keeps the two sends in order and puts both rows on screen before
        // their menus are used.
        for (String text : new String[]{"Meet at the gate", "Bring the charger"}) {
            ((EditText) chat.findViewById(R.id.edit_message)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
            waitFor(() -> rowOf(chat, text) != null);
        }

        // Long-clicking the content opens a popup menu, which is the latest popup window the
        // application shadow recorded.
        rowOf(chat, "Meet at the gate").findViewById(R.id.view_content).performLongClick();
        PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.chat_copy_menu).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meet at the gate", clipboard.getText().toString());
        // Copy must put the exact text on the clipboard and show the success toast.
        assertEquals(chat.getString(R.string.hint_copy_clipboard_success), ShadowToast.getTextOfLatestToast());

        rowOf(chat, "Bring the charger").findViewById(R.id.view_content).performLongClick();
        shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_delete_menu).performClick();
        // Each poll also advances the main looper 100 ms so the removal animation can finish
        // before the row disappears.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the row fades and folds away
            return !shown(chat).contains("Bring the charger");
        });
        // Only the copied message remains.
        assertEquals("[Meet at the gate]", shown(chat).toString());
    }

    @Test
    public void aMessageWhileTheChatIsClosedCountsAsUnread() throws Exception {
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Are you coming?").put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> new ChatDataManager().getUnreadCount() == 2);
        assertTrue(new ChatDataManager().getChatList().get(0).getRemark().contains("Are you coming?"));
    }

    @Test
    public void aStrangersMessageIsNotStored() throws Exception {
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Buy cheap parts").put("m_nick", "Spam");
        // The sender is not a contact, so nothing is stored under its id.
        NimStandIn.receiveMessage("yx-stranger", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        TestSupport.idle();
        assertTrue(new ChatDataManager().loadMessages("yx-stranger", 0).isEmpty());
    }

    /** A friend's share card arrives; a tap on it in the chat starts what it shares. */
    private Intent openCard(String kind, JSONObject card) throws Exception {
        // Wraps the card JSON as the body of a type "102" message whose shareType is the given
        // kind.
        JSONObject message = new JSONObject().put("m_type", "102").put("shareType", kind).put("m_is_letv", "0")
                .put("m_body", card.toString()).put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 1);
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // Waits until the adapter holds more than its header and footer views; the card is then
        // the first row after the headers.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.view_body_share).performClick();
        // Returns the intent started by the card's click, or null if none was started.
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void anEventCardOpensTheEvent() throws Exception {
        // An event card of kind "112" must open ActDetailActivity with its tid, 42, as the id
        // extra.
        Intent next = openCard("112", new JSONObject().put("title", "Owners' evening").put("detail", "Owners' evening|http://share.example/a")
                .put("fid", "0").put("tid", "42").put("shareType", "112"));
        assertEquals(ActDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(TApplication.appContext.getString(R.string.intent_key_id)));
    }

    @Test
    public void aNewsCardOpensTheArticleItNames() throws Exception {
        // A news card must pass a HomeNewsBean holding the share URL, aid 601 as position and fid
        // "5" as type name.
        Intent next = openCard("102", new JSONObject().put("title", "New coast road open").put("shareUrl", "http://news.example/1")
                .put("aid", "601").put("fid", "5").put("shareType", "0"));
        HomeNewsBean article = (HomeNewsBean) next.getSerializableExtra("homeNewsBean");
        assertEquals("http://news.example/1", article.getInfoDetailUrl());
        assertEquals(601, article.getPosition());
        assertEquals("5", article.getTypeName());
    }

    @Test
    public void aLiveCardOfALiveNoLongerListedClosesItsWaiting() throws Exception {
        // A live card of kind "115" for an unlisted live id first shows the loading dialog with
        // the spinning image, which must then close by itself.
        openCard("115", new JSONObject().put("title", "Old launch").put("liveId", "A0999").put("shareType", "115"));
        android.app.Dialog waiting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing() && waiting.findViewById(R.id.img_circle_run) != null); // the loading
        waitFor(() -> !waiting.isShowing());
    }

    /** The first shown row of the chat opened on the stored history (one message received while it was closed). */
    private static View firstRow(ChatActivity chat) {
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // Same wait as in openCard; the stored message is the first row after the headers.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private ChatActivity openChat() {
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    /** A member registered on the backend with this nick; returns their number. */
    private static String member(String nick) throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        JSONObject user = TestSupport.db().first("user", "username", name);
        TestSupport.db().update("user", user.get("id"), new JSONObject().put("nickName", nick));
        // The member number is 100000 plus the backend row id; e.g. id 7 gives "100007".
        return String.valueOf(100000 + user.getLong("id"));
    }

    private static String profileNick(Intent open) {
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
        TextView nick = (TextView) profile.findViewById(R.id.txt_nick);
        // The nick field first shows its label text, so a different text means the member's nick
        // has loaded.
        waitFor(() -> !profile.getString(R.string.chat_label_txt_nick).equals(nick.getText().toString()));
        return nick.getText().toString();
    }

    @Test
    public void aNameCardOpensThatMembersProfile() throws Exception {
        String kai = member("Kai");
        // A name card (type "101") carries the member number and nick; tapping it must open
        // MemberInfoActivity showing that nick.
        JSONObject card = new JSONObject().put("c_user_no", kai).put("nickName", "Kai").put("ofUserImage", "");
        JSONObject message = new JSONObject().put("m_type", "101").put("m_body", card.toString()).put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 1);
        ChatActivity chat = openChat();
        firstRow(chat).findViewById(R.id.view_body_share).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kai", profileNick(next));
    }

    @Test
    public void thePartnersPortraitOpensTheirProfile() throws Exception {
        ChatObjectInfoBean target = ChatObjectStore.loadChatObject();
        // Gives the chat partner a registered member number, so tapping their portrait can open
        // their profile.
        target.setDixunNumber(member("Lina"));
        ChatObjectStore.saveChatObject(target);
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Are you coming?").put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 1);
        ChatActivity chat = openChat();
        firstRow(chat).findViewById(R.id.img_portrait).performClick();
        // The profile is started asynchronously, so the test waits for a started activity before
        // taking it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals("Lina", profileNick(shadowOf(chat).getNextStartedActivity()));
    }

    @Test
    public void aReceivedMessageShowsItsTime() throws Exception {
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Are you coming?").put("m_nick", "Lina");
        NimStandIn.receiveMessage(FRIEND, me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        waitFor(() -> new ChatDataManager().loadMessages(FRIEND, 0).size() == 1);
        TextView time = (TextView) firstRow(openChat()).findViewById(R.id.chat_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The time must match two digits, dash, two digits, space, two digits, colon, two digits,
        // such as "03-14 09:05".
        assertTrue("time: '" + time.getText() + "'", time.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
