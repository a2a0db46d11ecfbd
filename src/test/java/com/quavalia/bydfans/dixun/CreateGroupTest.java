/*
 * Exercises starting chats from the contact picker against the test backend and NimStandIn. setUp
 * registers two users, logs in, signs in to NIM's AuthService, gives the users the nicknames Lina
 * and Wang Fei, and syncs each one as a friend, expecting status "10000". Each test builds
 * DiXunSendChatActivity, picks rows and presses send. It then checks the outcome through the
 * started intent, the static TApplication.chatObject, the teams and chat list in ChatDataManager,
 * or NimStandIn's team members. The static DiXunSendChatActivity.chatMode is set to 1 before the
 * picker in two tests and set back to 1 at the end of the third.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity;
import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;


/**
 * Starting a chat: with one friend it opens the chat; with two it creates a group with them and opens
 * the group chat, which tells who joined; a friend added from a chat's settings makes a group with the
 * chat partner.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    /**
     * User names of the two friends, in the order of nicks, so index 0 is Lina and index 1 is Wang
     * Fei.
     */
    private final String[] names = new String[2];

    @Before
    public void setUp() throws Exception {
        // NimStandIn is reset first so that teams and messages left by an earlier test cannot
        // satisfy this test's checks.
        NimStandIn.reset();
        TestSupport.backend();
        String[] nicks = {"Lina", "Wang Fei"};
        for (int i = 0; i < 2; i++) {
            names[i] = TestSupport.newUserName();
            TestSupport.register(names[i], "secret1", TestSupport.newMobile());
        }
        UserInfoBean me = TestSupport.login();
        // The NIM login takes the logged-in user's getCityCode value as its account and "token" as
        // the token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        for (int i = 0; i < 2; i++) {
            JSONObject friend = TestSupport.db().first("user", "username", names[i]);
            TestSupport.db().update("user", friend.get("id"), new JSONObject().put("nickName", nicks[i]));
            // A friend's IM id is "yx" plus the user table id, so id 42 gives "yx42".
            assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());
        }
    }

    @Test
    public void oneFriendStartsAChatWithThem() throws Exception {
        ArrayList<ContactBean> kept = new ArrayList<ContactBean>(); // the friends as the contacts tab keeps them
        for (String name : names) {
            JSONObject friend = TestSupport.db().first("user", "username", name);
            ContactBean local = new ContactBean();
            local.setUserJid("yx" + friend.get("id"));
            local.setAccount(name);
            local.setNickName(friend.getString("nickName"));
            // The number is 100000 plus the row id, so id 42 gives "100042".
            local.setDixunNum(String.valueOf(100000 + friend.getLong("id")));
            kept.add(local);
        }
        new ChatDataManager().saveContacts(kept);
        DiXunSendChatActivity.chatMode = 1;
        DiXunSendChatActivity start = Robolectric.buildActivity(DiXunSendChatActivity.class).setup().get();
        ListView list = (ListView) start.findViewById(R.id.activity_contacts_listview);
        // At least three rows are needed: the "choose a group" row at 0 plus the two friends.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);

        list.performItemClick(null, 1, 0); // Lina
        start.findViewById(R.id.btn_send_chat).performClick();
        // The test waits for the next activity to start before reading it; peek leaves the intent
        // in place for the get that follows.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(kept.get(0).getUserJid(), TApplication.chatObject.getChatObjectId());
        assertEquals("Lina", TApplication.chatObject.getNick());
        assertEquals("Lina", TApplication.chatObject.getUserName());// the chat shows the messages that carry this sender name
    }

    @Test
    public void twoFriendsMakeAGroup() {
        // Every media source is given a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup(); // the IM's notices
        // Services start after MainActivity is set up and are stopped just before the notice is
        // asserted.
        TestSupport.startServices();
        DiXunSendChatActivity.chatMode = 1;
        DiXunSendChatActivity start = Robolectric.buildActivity(DiXunSendChatActivity.class).setup().get();
        ListView list = (ListView) start.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);

        // row 0 is "choose a group"
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 2, 0);
        start.findViewById(R.id.btn_send_chat).performClick();

        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(GroupChatActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> !new ChatDataManager().getTeams().isEmpty());
        TeamBean team = new ChatDataManager().getTeams().get(0);
        assertTrue(team.getTeamName().contains("Lina"));
        // Three members: the logged-in user and the two picked friends.
        assertEquals("3", team.getMemberCount());
        waitFor(() -> !new ChatDataManager().getChatList().isEmpty());
        // The first conversation row must carry alias "2", while the one-to-one contact in
        // ChatSettingsTest is saved with "1".
        assertEquals("2", new ChatDataManager().getChatList().get(0).getAlias());
        // the group chat tells who joined
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        ListView shown = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        // At least one real row must exist beyond the list's headers and footers, and the first
        // such row is at index getHeaderViewsCount.
        waitFor(() -> shown.getAdapter().getCount() > shown.getHeaderViewsCount() + shown.getFooterViewsCount());
        String notice = ((TextView) shown.getAdapter().getView(shown.getHeaderViewsCount(), null, shown).findViewById(R.id.txt_newmember_tips)).getText().toString();
        // Services are stopped before the assertion, so they are stopped even when the notice text
        // is wrong.
        TestSupport.stopServices();
        assertEquals("Lina,Wang Fei joined the group", notice);
        // the news of who joined goes to this app alone
        assertEquals(chat.getPackageName(), shadowOf(chat.getApplication()).getBroadcastIntents().stream().filter(i ->
                "com.quavalia.bydfans.service.ChatService.groupmemberchange".equals(i.getAction())).findFirst().get().getPackage());
    }

    @Test
    public void aFriendAddedFromAChatsSettingsMakesAGroupWithThePartner() throws Exception {
        JSONObject lina = TestSupport.db().first("user", "username", names[0]);
        ChatObjectInfoBean chat = new ChatObjectInfoBean(); // the chat with Lina is open
        chat.setChatObjectId("yx" + lina.get("id"));
        chat.setNick("Lina");
        chat.setDixunNumber(String.valueOf(100000 + lina.getLong("id")));
        chat.setChatType("1");
        TApplication.chatObject = chat;
        // Built after chatObject points at Lina, so the add-member click starts from her chat.
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.img_add_member).performClick();
        // The picker is built from the intent the add-member click recorded, so it receives the
        // extras ChatSettingActivity put in it.
        DiXunSendChatActivity pick = Robolectric.buildActivity(DiXunSendChatActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);

        list.performItemClick(null, 0, 0); // Wang Fei
        pick.findViewById(R.id.btn_send_chat).performClick();
        waitFor(() -> !new ChatDataManager().getTeams().isEmpty());
        String teamId = new ChatDataManager().getTeams().get(0).getTeamId();
        // The team must contain Lina, the chat partner, although only Wang Fei was picked; the
        // member list serves as the failure message.
        assertTrue(NimStandIn.teamMembers(teamId).toString(), NimStandIn.teamMembers(teamId).contains("yx" + lina.get("id")));
        // chatMode is static, so it is set back to 1 after this flow and later tests start from
        // that value.
        DiXunSendChatActivity.chatMode = 1;
    }
}
