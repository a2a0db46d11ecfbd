package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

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
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ChatGroupInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Group info: the members are shown, the creator adds and removes one, and a member leaves the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    private String teamId;
    private String lina;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        ChatGroupInfo.members.clear(); // static: a screen left open by another test keeps its list
        TestSupport.backend();
        lina = "yx" + TestSupport.db().first("user", "username", "lina").get("id");
        String wang = "yx" + TestSupport.db().first("user", "username", "wangfei").get("id");
        UserInfoBean me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<TeamFieldEnum, Serializable>();
        fields.put(TeamFieldEnum.Name, "Coast riders");
        fields.put(TeamFieldEnum.Extension, "{\"isSave\":\"0\",\"portrait\":\"\"}");
        Team[] created = new Team[1];
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Arrays.asList(lina, wang))
                .setCallback(new Callback<Team>(created));
        waitFor(() -> created[0] != null);
        teamId = created[0].getId();
    }

    private ChatGroupInfo open() {
        Intent intent = new Intent(TApplication.appContext, ChatGroupInfo.class);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_id), teamId);
        ChatGroupInfo info = Robolectric.buildActivity(ChatGroupInfo.class, intent).setup().get();
        GridView grid = (GridView) info.findViewById(R.id.gridview_chat_icon);
        // three members, the "add" tile and the creator's "delete" tile
        waitFor(() -> grid.getAdapter().getCount() == 5 && containsNick(grid, "Lina"));
        return info;
    }

    private static String nickAt(GridView grid, int i) {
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
        int at = 0;
        while (!"Lina".equals(nickAt(grid, at))) {
            at++;
        }
        grid.performItemClick(null, at, 0); // the first tap turns on edit mode
        TestSupport.idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        View badge = grid.getAdapter().getView(at, null, grid).findViewById(R.id.img_icon_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();

        waitFor(() -> members().size() == 2);
        for (TeamMember m : members()) {
            assertFalse(lina.equals(m.getAccount()));
        }
        waitFor(() -> !containsNick(grid, "Lina"));
    }

    @Test
    public void theAddTileAddsAFriend() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        Object id = TestSupport.db().first("user", "username", name).get("id");
        TestSupport.db().update("user", id, new org.json.JSONObject().put("nickName", "Kai"));
        assertEquals("10000", new com.quavalia.bydfans.api.FriendRoomApi().syncFriend("yx" + id).getStatus());
        ChatGroupInfo info = open();
        GridView grid = (GridView) info.findViewById(R.id.gridview_chat_icon);
        int at = 0;
        while (!"add".equals(nickAt(grid, at))) {
            at++;
        }
        grid.performItemClick(null, at, 0);
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(DiXunSendChatActivity.class.getName(), next.getComponent().getClassName());

        DiXunSendChatActivity pick = Robolectric.buildActivity(DiXunSendChatActivity.class, next).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.btn_send_chat).performClick();

        waitFor(pick::isFinishing);
        assertEquals(pick.getString(R.string.dixun_add_members_for_group_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> members().size() == 4);
    }

    @Test
    public void aMemberLeavesTheGroup() {
        ChatGroupInfo info = open();
        info.findViewById(R.id.btn_clear_exit).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.custom_dialog_btn_1).performClick();

        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.activity_chatgroupinfo_leavesuccess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(2, membersAsOther().size());
    }

    private List<TeamMember> membersAsOther() {
        NIMClient.getService(AuthService.class).login(new LoginInfo(lina, "lina0token"));
        return members();
    }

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
}
