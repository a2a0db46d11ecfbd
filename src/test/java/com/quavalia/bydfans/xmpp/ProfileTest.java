/*
 * Robolectric tests of the friend profile flows, run against the test backend that TestSupport
 * provides. setUp registers a fresh user as the friend, logs in with TestSupport.login(), names
 * the friend "Wang Fei", makes the friendship with syncFriend and logs into NIM under the current
 * user's getCityCode() value. Each test opens MemberInfoActivity with a dixun-number extra and
 * uses waitFor to wait out the asynchronous loads. It then follows each intent from
 * shadowOf(...).getNextStartedActivity() into the next screen. Messages reach the app through
 * NimStandIn.receiveMessage. The static TApplication fields and MemberInfoActivity.sourceType are
 * shared state that the tests set before building screens.
 */
package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.MemberInfoSetActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.dixun.view.DiXunFriendContentView;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A friend's profile shows the member and leads to the chat with them, where their reply shows; its
 * settings block and delete the friend; a friend who deletes me leaves my friends list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The friend's row from the user table, set in setUp; its id builds the "yx" account and the
     * dixun number, and its username is used to log in as the friend.
     */
    private JSONObject friend;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // A fresh name for each test, so every test registers its own friend; the password
        // "secret1" is used again when the third test logs in as that friend.
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        TestSupport.login();
        // The row is looked up by username because register's result is not kept.
        friend = TestSupport.db().first("user", "username", name);
        // The tests assert on this nickname in the profile and in the friends list.
        TestSupport.db().update("user", friend.get("id"), new JSONObject().put("nickName", "Wang Fei"));
        // syncFriend takes the friend's "yx"+id account, and the test needs status "10000" before
        // going on.
        assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());
        NimStandIn.reset();
        // The NIM account is the getCityCode() value; receiveMessage calls later address messages
        // to this same value.
        NIMClient.getService(AuthService.class).login(new LoginInfo(TApplication.userInfo.getCityCode(), "token"));
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never call startChatService.
        TestSupport.stopServices();
    }

    /** The chat service of the logged-in user runs, with the friends as the contacts tab keeps them. */
    private void startChatService() {
        // Any media source reports a 500 ms duration with no preparation delay, so MediaPlayer
        // instances created by the screens can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
        TApplication.dixunContacts.clear();
        // The contacts cache is rebuilt from getMyRosters for the current userName, with the other
        // four arguments empty; the cast assumes getObject() holds an ArrayList of ContactBean.
        TApplication.dixunContacts.addAll((ArrayList<ContactBean>) new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserName(), "", "", "", "").getObject());
    }

    @Test
    public void aFriendsProfileShowsThemAndOpensTheChat() throws Exception {
        // One thread in forum 1, written by the friend, which is why the profile's thread count
        // should read "1".
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9201).put("fid", 1).put("subject", "Hello").put("authorid", friend.get("id")));
        // The dixun number is 100000 plus the user id: id 42 gives "100042".
        String dixunNum = String.valueOf(100000 + friend.getLong("id"));
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num), dixunNum);
        // This static is shared across tests, so each test sets it to 2 before building a profile.
        MemberInfoActivity.sourceType = 2;
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
        TextView dixun = (TextView) profile.findViewById(R.id.txt_dixun_num);
        // The dixun number appearing marks that the profile has loaded; the asserts below read the
        // other views only after that.
        waitFor(() -> dixunNum.equals(dixun.getText().toString()));
        assertEquals("Wang Fei", ((TextView) profile.findViewById(R.id.txt_nick)).getText().toString());
        // their threads are counted
        assertEquals("1", ((TextView) profile.findViewById(R.id.txt_send_forum)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_send_message).getVisibility());

        profile.findViewById(R.id.btn_send_message).performClick();
        // The intent is only recorded, not launched, so the chat screen is built from it below.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yx" + friend.get("id"), TApplication.chatObject.getAccount());

        // the chat opens, and their reply shows in it
        startChatService();
        // Built from the captured intent so the chat gets the extras the profile set; the chat
        // service has to be running first.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        JSONObject reply = new JSONObject().put("m_type", "1").put("m_body", "Parked at gate 2").put("m_nick", "Wang Fei");
        // Sent from the friend's "yx" account to the getCityCode() account used at login; the body
        // is the JSON payload the chat reads.
        NimStandIn.receiveMessage("yx" + friend.get("id"), TApplication.userInfo.getCityCode(), SessionTypeEnum.P2P, reply.toString());
        // The chat list sits inside a pull-to-refresh wrapper, and the ListView is its refreshable
        // view.
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built straight from the adapter with no convertView, so the check
                // does not depend on which rows the ListView has laid out.
                View row = list.getAdapter().getView(i, null, list);
                TextView text = row == null ? null : (TextView) row.findViewById(R.id.txt_message);
                if (text != null && "Parked at gate 2".equals(text.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theFriendSettingsBlockAndThenDeleteTheFriend() throws Exception {
        String dixunNum = String.valueOf(100000 + friend.getLong("id"));
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num), dixunNum);
        MemberInfoActivity.sourceType = 2;
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
        waitFor(() -> dixunNum.equals(((TextView) profile.findViewById(R.id.txt_dixun_num)).getText().toString()));
        profile.findViewById(R.id.img_right_img).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        MemberInfoSetActivity settings = Robolectric.buildActivity(MemberInfoSetActivity.class, next).setup().get();
        // My user id: roster rows are keyed by owner id, and rosterOf looks for my row that points
        // at the friend.
        Object me = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");

        settings.findViewById(R.id.sbtn_add_black).performClick();
        // the confirmation tells what the blacklist does
        assertEquals("Add to blacklist", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_title)).getText().toString());
        // custom_dialog_btn_1 confirms the dialog that the blacklist button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // optString gives "" when "black" is missing, so the wait lasts until my row is marked "1"
        // and a toast has shown.
        waitFor(() -> rosterOf(me) != null && "1".equals(rosterOf(me).optString("black")) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.activity_member_info_black_list_add), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // Deleting finishes the settings screen; its toast is checked only after that.
        waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.dxun_delete_friend_success), ShadowToast.getTextOfLatestToast());
        assertEquals(null, rosterOf(me));
        // The friend owns no roster rows either, so the delete removes the friendship on both
        // sides.
        assertEquals(0, TestSupport.db().where("roster", "owner", friend.get("id")).size());
    }

    /** My roster row of the friend, or null. */
    private JSONObject rosterOf(Object me) {
        for (JSONObject row : TestSupport.db().where("roster", "owner", me)) {
            // Both ids are compared as strings, so a number in one row and a string in the other
            // still match.
            if (row.opt("friend").toString().equals(friend.opt("id").toString())) {
                return row;
            }
        }
        return null;
    }

    /** The names shown in the friends list. */
    private static ArrayList<String> names(ListView list) {
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows without a txt_friend_name view are skipped.
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.txt_friend_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void aFriendWhoDeletesMeLeavesMyFriendsList() throws Exception {
        // My session is kept here so it can be restored once the friend's part is done.
        UserInfoBean me = TApplication.userInfo;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiXunFriendContentView friends = new DiXunFriendContentView(host);
        host.setContentView(friends);
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) friends.findViewById(R.id.activity_contacts_listview)).getRefreshableView();
        // The list is built before the deletion, and the same view is checked again at the end.
        waitFor(() -> names(list).contains("Wang Fei"));

        // on the friend's phone, where they log in: my profile, its settings, delete
        TApplication.userInfo = new UserInfoBean();
        UserInfoBean them = TestSupport.login(friend.getString("username"), "secret1");
        NIMClient.getService(AuthService.class).login(new LoginInfo(them.getCityCode(), "token"));
        // The friend's phone opens my profile through my own dixun number.
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num), me.getDixunNumber());
        MemberInfoActivity.sourceType = 2;
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
        waitFor(() -> me.getDixunNumber().equals(((TextView) profile.findViewById(R.id.txt_dixun_num)).getText().toString()));
        profile.findViewById(R.id.img_right_img).performClick();
        MemberInfoSetActivity settings = Robolectric.buildActivity(MemberInfoSetActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // Deleting a friend sends a NIM message; the last one recorded is the notice to pass on.
        waitFor(() -> !NimStandIn.messages().isEmpty());
        IMMessage sent = NimStandIn.messages().get(NimStandIn.messages().size() - 1);

        // on my phone the notice arrives
        TApplication.userInfo = me;
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        startChatService();
        // The notice's attachment JSON is delivered to me as a P2P message from the friend's
        // account, after my session and the contacts cache are restored.
        NimStandIn.receiveMessage(them.getCityCode(), me.getCityCode(), SessionTypeEnum.P2P, sent.getAttachment().toJson(true));
        // The list built before the deletion drops the friend once the notice is handled.
        waitFor(() -> !names(list).contains("Wang Fei"));
    }
}
