/*
 * Runs the group info screen ChatGroupInfo, and the screens it opens, against a team that setUp
 * creates with the logged-in user as creator and the users lina and wangfei as members. Tests
 * confirm membership changes by querying TeamService through members(), and they read the screen
 * through its member grid, toasts and dialogs. ChatGroupInfo.members and
 * TApplication.savedGroupIds are static, so setUp clears them; tearDown destroys whichever screen
 * open() last stored in shown. Tests that need incoming IM events build MainActivity and start the
 * services, then stop them before the final assert.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChoiceGroupActivity;
import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.dixun.bean.GroupChatBean;
import com.quavalia.bydfans.dixun.view.DiXunMessageContentView;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ChatGroupInfo;
import com.quavalia.bydfans.xmpp.activity.GroupChatRecordActivity;
import com.quavalia.bydfans.xmpp.activity.SearchChatRecordActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;
import com.quavalia.bydfans.xmpp.bean.TeamBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group info: the members are shown, the creator adds and removes one, a member leaves the group,
 * the only member saves it and dismisses it, and the records row searches the group's history;
 * opening the info leaves the group's row in the messages tab as it was; a member's rename reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    /**
     * The team under test; theOnlyMemberSavesTheGroupThenDismissesIt replaces it with a team that
     * has no other members.
     */
    private String teamId;
    /**
     * The controller of the last screen open() built; it is set to null once a test destroys that
     * screen itself.
     */
    private ActivityController<ChatGroupInfo> shown;
    /**
     * Lina's IM account, which membersAsOther and the rename test use to log in as her.
     */
    private String lina;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        ChatGroupInfo.members.clear(); // static: a screen left open by another test keeps its list
        TestSupport.backend();
        // An IM account is "yx" followed by the user's id in the backend's user table.
        lina = "yx" + TestSupport.db().first("user", "username", "lina").get("id");
        String wang = "yx" + TestSupport.db().first("user", "username", "wangfei").get("id");
        TApplication.savedGroupIds.clear(); // static: the saved groups of an earlier login
        UserInfoBean me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        // The creator plus two members gives the three member tiles that open() expects by
        // default.
        teamId = createTeam(lina, wang);
    }

    @After
    public void tearDown() {
        // the screens share the static member list: a screen left open lays out the next test's list
        if (shown != null) {
            shown.pause().stop().destroy();
        }
    }

    /**
     * Creates a normal team and blocks until the callback stores it; with no arguments, the
     * creator is the only member.
     */
    private static String createTeam(String... others) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name, "Coast riders");
        fields.put(TeamFieldEnum.Extension, "{\"isSave\":\"0\",\"portrait\":\"\"}");
        Team[] created = new Team[1];
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Arrays.asList(others))
                .setCallback(new Callback<Team>(created));
        waitFor(() -> created[0] != null);
        return created[0].getId();
    }

    private ChatGroupInfo open() {
        // three members, the "add" tile and the creator's "delete" tile
        return open(5, "Lina");
    }

    /**
     * The grid fills asynchronously, so this waits for the exact tile count and for the given
     * nick; for example, the one-member team gives three tiles, with "add" among them.
     */
    private ChatGroupInfo open(int tiles, String nick) {
        Intent intent = new Intent(TApplication.appContext, ChatGroupInfo.class);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), teamId);
        shown = Robolectric.buildActivity(ChatGroupInfo.class, intent).setup();
        ChatGroupInfo info = shown.get();
        GridView grid = (GridView) info.findViewById(R.id.gridview_chat_icon);
        waitFor(() -> grid.getAdapter().getCount() == tiles && containsNick(grid, nick));
        return info;
    }

    private static String nickAt(GridView grid, int i) {
        // Tiles are GroupMemberBean items; String.valueOf turns a null nick into "null", so
        // callers' equals checks never see null.
        return String.valueOf(((com.quavalia.bydfans.xmpp.bean.GroupMemberBean) grid.getAdapter().getItem(i)).getUserNick());
    }

    private static boolean containsNick(GridView grid, String nick) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (nick.equals(nickAt(grid, i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries the team's current member list and blocks until the callback delivers it.
     */
    private List<TeamMember> members() {
        @SuppressWarnings("unchecked")
        List<TeamMember>[] list = new List[1];
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new Callback<List<TeamMember>>(list));
        waitFor(() -> list[0] != null);
        return list[0];
    }

    @Test
    public void theCreatorRemovesAMember() {
        ChatGroupInfo info = open();
        GridView grid = (GridView) info.findViewById(R.id.gridview_chat_icon);
        // Finds the index of Lina's tile, since tile order is not fixed.
        int at = 0;
        while (!"Lina".equals(nickAt(grid, at))) {
            at++;
        }
        grid.performItemClick(null, at, 0); // the first tap turns on edit mode
        TestSupport.idle();
        // Gives the grid a size before the tile's view is fetched below.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // In edit mode, each member tile shows a delete badge.
        View badge = grid.getAdapter().getView(at, null, grid).findViewById(R.id.img_icon_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();

        // Three members minus Lina leaves two.
        waitFor(() -> members().size() == 2);
        for (TeamMember m : members()) {
            // The account that was removed must be Lina's.
            assertFalse(lina.equals(m.getAccount()));
        }
        waitFor(() -> !containsNick(grid, "Lina"));
        // The toast starts with the removed member's nick, followed by the success text.
        assertEquals("Lina " + info.getString(R.string.activity_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddTileAddsAFriend() throws Exception {
        // Registers a new user named Kai and syncs them as a friend, so the contact picker has a
        // row to choose.
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        Object id = TestSupport.db().first("user", "username", name).get("id");
        TestSupport.db().update("user", id, new org.json.JSONObject().put("nickName", "Kai"));
        assertEquals("10000", new com.quavalia.bydfans.api.FriendRoomApi().syncFriend("yx" + id).getStatus());
        ChatGroupInfo info = open();
        GridView grid = (GridView) info.findViewById(R.id.gridview_chat_icon);
        int at = 0;
        // Finds the "add" tile, which is an item in the grid like a member.
        while (!"add".equals(nickAt(grid, at))) {
            at++;
        }
        grid.performItemClick(null, at, 0);
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(DiXunSendChatActivity.class.getName(), next.getComponent().getClassName());

        DiXunSendChatActivity pick = Robolectric.buildActivity(DiXunSendChatActivity.class, next).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        // Picks the first contact, then sends the choice with btn_send_chat.
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.btn_send_chat).performClick();

        waitFor(pick::isFinishing);
        assertEquals(pick.getString(R.string.dixun_add_members_for_group_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Three members plus the added friend makes four.
        waitFor(() -> members().size() == 4);
        // Sets the static chatMode back to 1 for later tests.
        DiXunSendChatActivity.chatMode = 1;
    }

    @Test
    public void aMemberLeavesTheGroup() {
        ChatGroupInfo info = open();
        // The exit button asks first, through a ConfirmDialog; its first button confirms.
        info.findViewById(R.id.btn_clear_exit).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.custom_dialog_btn_1).performClick();

        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.activity_chatgroupinfo_leavesuccess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After leaving, the member list is read as Lina, because the leaver can no longer query
        // it; two members remain.
        assertEquals(2, membersAsOther().size());
    }

    @Test
    public void theOnlyMemberSavesTheGroupThenDismissesIt() {
        teamId = createTeam();
        ChatGroupInfo info = open(3, "add"); // me, "add" and "delete"
        // Lets the screen finish loading before the save switch is tapped.
        TestSupport.idle();
        info.findViewById(R.id.sbtn_save_to_dixun).performClick();
        waitFor(() -> info.getString(R.string.activity_member_info_add_save).equals(ShadowToast.getTextOfLatestToast()));
        // Destroyed here, and shown is cleared, so tearDown does not destroy the same screen
        // twice.
        shown.pause().stop().destroy();
        shown = null;

        ChoiceGroupActivity.mode = 2; // the contacts' "group chat" row: the saved groups
        ChoiceGroupActivity saved = Robolectric.buildActivity(ChoiceGroupActivity.class).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.activity_groups_listview);
        // The saved-groups list must hold exactly the group just saved.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Coast riders", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_group_name)).getText());

        // Reopening builds a new controller in shown, which tearDown will destroy.
        ChatGroupInfo again = open(3, "add");
        TestSupport.idle();
        again.findViewById(R.id.btn_clear_exit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.custom_dialog_btn_1).performClick();
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.activity_chatgroupinfo_leavesuccess), ShadowToast.getTextOfLatestToast());
        int[] code = new int[1]; // the group is gone, not only left
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            public void onSuccess(Team team) {
                // 200 marks success; a failure stores its code instead, and any nonzero value ends
                // the wait.
                code[0] = 200;
            }

            public void onFailed(int failure) {
                code[0] = failure;
            }

            public void onException(Throwable exception) {
            }
        });
        waitFor(() -> code[0] != 0);
        // The query must fail, because the only member's exit removes the group.
        assertTrue(code[0] != 200);
    }

    @Test
    public void theRecordsRowSearchesTheGroupsHistoryAndOpensIt() {
        String[] texts = {"Meet at the gate", "Bring the charger", "Gate 3 is closed, use gate 4"};
        // Stores three incoming, read, sent messages from Lina, each one minute apart, so their
        // order in the history is fixed.
        for (int i = 0; i < texts.length; i++) {
            GroupChatBean chat = new GroupChatBean();
            chat.setChatGroupId(teamId);
            chat.setChatObjectId(lina);
            chat.setChatObjectNick("Lina");
            chat.setChatMessage(texts[i]);
            chat.setMessageType("1");
            chat.setMine("0");
            chat.setRead("1");
            chat.setSendStatus("1");
            chat.setSendTime("2026-12-16 05:0" + i + ":00");
            new ChatDataManager().insertGroupMessage(chat);
        }
        Team[] team = new Team[1]; // the group as this phone keeps it
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new Callback<Team>(team));
        waitFor(() -> team[0] != null);
        TeamBean kept = new TeamBean();
        // Keeps the team as a TeamBean, in the form the record screens read.
        kept.populateFromTeam(team[0]);
        new ChatDataManager().saveTeam(kept);
        ChatObjectInfoBean group = new ChatObjectInfoBean(); // as the group chat keeps it
        group.setChatObjectId(teamId);
        group.setChatObjectUsername(teamId);
        group.setNick("Coast riders");
        group.setChatType("2");
        ChatObjectStore.saveChatObject(group);
        TApplication.chatObject = group;

        ChatGroupInfo info = open();
        // The records row starts SearchChatRecordActivity; its intent builds the search screen.
        info.findViewById(R.id.rl_check_chat_record).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        SearchChatRecordActivity search = Robolectric.buildActivity(SearchChatRecordActivity.class, next).setup().get();
        ListView hits = (ListView) search.findViewById(R.id.listview_content_chat_info);
        // Lets the search screen finish loading before the query is typed.
        TestSupport.idle();
        ((EditText) search.findViewById(R.id.edit_search)).setText("charger");
        waitFor(() -> hits.getAdapter().getCount() == 1);
        // Tapping the hit opens the group's record list.
        hits.performItemClick(null, 0, 0);

        next = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(GroupChatRecordActivity.class.getName(), next.getComponent().getClassName());
        GroupChatRecordActivity records = Robolectric.buildActivity(GroupChatRecordActivity.class, next).setup().get();
        ListView shown = (ListView) ((PullToRefreshAdapterViewBase) records.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> shown.getAdapter() != null && messagesOf(shown).contains("Bring the charger"));
        // The record list shows the whole history in time order, not only the hit.
        assertEquals("[Meet at the gate, Bring the charger, Gate 3 is closed, use gate 4]", messagesOf(shown).toString());
    }

    /**
     * Reads the txt_message text of every adapter row; rows without that view are skipped.
     */
    private static List<String> messagesOf(ListView list) {
        List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(R.id.txt_message);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Switches the IM login to Lina and leaves it that way; any later call runs as her.
     */
    private List<TeamMember> membersAsOther() {
        NIMClient.getService(AuthService.class).login(new LoginInfo(lina, "lina0token"));
        return members();
    }

    /**
     * Stores the success value in out[0] and ignores failures, so a wait on out[0] keeps waiting
     * if the call fails.
     */
    private static class Callback<T> implements RequestCallback<T> {
        private final Object[] out;

        Callback(Object[] out) {
            this.out = out;
        }

        @Override
        public void onSuccess(T value) {
            out[0] = value;
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }

    /** The group's row in the messages tab: its name and its last message. */
    private static String messagesTabRow() {
        // Hosts the messages tab in a plain Activity, then reads the first row after the headers
        // as "name / message".
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DiXunMessageContentView tab = new DiXunMessageContentView(host);
        host.setContentView(tab);
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) tab.findViewById(R.id.list_message)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.txt_name)).getText() + " / " + ((TextView) row.findViewById(R.id.txt_message)).getText();
    }

    @Test
    public void aMembersRenameReachesTheMessagesTab() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        ContactBean row = new ContactBean(); // the group's conversation
        row.setUserName(teamId);
        row.setUserId(teamId);
        row.setName("Coast riders");
        row.setAlias("2");
        row.setUserNumber("1");
        row.setRemark("hello");
        row.setContactType(0);
        // Stores the group's conversation with the remark "hello", which the row must keep after
        // the rename.
        new ChatDataManager().saveContact(row);
        // Keeps the current account so the test can log back in after Lina's rename.
        String me = TApplication.userInfo.getCityCode();

        NIMClient.getService(AuthService.class).login(new LoginInfo(lina, "lina0token")); // Lina renames it
        Object[] done = new Object[1];
        // The name is written with the marker prefix; the tab is expected to show it without the
        // prefix.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Name, "@#GrOuP_NaMe#@Night riders")
                .setCallback(new Callback<Void>(done) {
                    @Override
                    public void onSuccess(Void value) {
                        done[0] = "ok";
                    }
                });
        waitFor(() -> done[0] != null);
        // Logs back in as the first user, so the running services receive the team update.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me, "token"));
        // Waits until the stored conversation's name includes the new name.
        waitFor(() -> new ChatDataManager().getChatList().get(0).getName().contains("Night riders"));
        TestSupport.stopServices();
        assertEquals("Night riders / hello", messagesTabRow());
    }

    @Test
    public void openingTheInfoKeepsTheGroupsRow() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        ChatObjectInfoBean group = new ChatObjectInfoBean(); // the group chat is open
        group.setChatObjectId(teamId);
        group.setChatObjectUsername(teamId);
        group.setNick("Coast riders");
        group.setChatType("2");
        ChatObjectStore.saveChatObject(group);
        // Marks the group chat as open, the state in which the info screen is reached.
        TApplication.chatObject = group;
        ContactBean row = new ContactBean(); // Lina's last message in it
        row.setUserName(teamId);
        row.setUserId(teamId);
        row.setName("Coast riders");
        row.setNickName("Lina");
        row.setAlias("2");
        row.setUserNumber("1");
        row.setRemark("hello");
        row.setContactType(0);
        // The row keeps Lina's nick and the last message, which the tab shows as "Lina:hello".
        new ChatDataManager().saveContact(row);

        open();
        shown.pause().resume(); // back from a member's profile
        TestSupport.idle();
        shown.pause().stop().destroy();
        shown = null;
        TestSupport.stopServices();
        // The row must still show the group's name and Lina's last message after the screen's
        // resume and destroy.
        assertEquals("Coast riders / Lina:hello", messagesTabRow());
    }
}
