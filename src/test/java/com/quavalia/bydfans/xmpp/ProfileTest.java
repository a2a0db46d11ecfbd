package com.quavalia.bydfans.xmpp;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.MemberInfoSetActivity;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A friend's profile shows the member and leads to the chat with them; its settings block and delete the friend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private JSONObject friend;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        TestSupport.login();
        friend = TestSupport.db().first("user", "username", name);
        TestSupport.db().update("user", friend.get("id"), new JSONObject().put("nickName", "Wang Fei"));
        assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());
    }

    @Test
    public void aFriendsProfileShowsThemAndOpensTheChat() throws Exception {
        TestSupport.db().insert("thread", new JSONObject().put("tid", 9201).put("fid", 1).put("subject", "Hello").put("authorid", friend.get("id")));
        String dixunNum = String.valueOf(100000 + friend.getLong("id"));
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num), dixunNum);
        MemberInfoActivity.sourceType = 2;
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
        TextView dixun = (TextView) profile.findViewById(R.id.txt_dixun_num);
        waitFor(() -> dixunNum.equals(dixun.getText().toString()));
        assertEquals("Wang Fei", ((TextView) profile.findViewById(R.id.txt_nick)).getText().toString());
        // their threads are counted
        assertEquals("1", ((TextView) profile.findViewById(R.id.txt_send_forum)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_send_message).getVisibility());

        profile.findViewById(R.id.btn_send_message).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("yx" + friend.get("id"), TApplication.chatObject.getAccount());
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
        Object me = TestSupport.db().first("user", "username", TApplication.userInfo.getUserName()).get("id");

        settings.findViewById(R.id.sbtn_add_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        waitFor(() -> rosterOf(me) != null && "1".equals(rosterOf(me).optString("black")));
        assertEquals(settings.getString(R.string.activity_member_info_black_list_add), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.dxun_delete_friend_success), ShadowToast.getTextOfLatestToast());
        assertEquals(null, rosterOf(me));
        assertEquals(0, TestSupport.db().where("roster", "owner", friend.get("id")).size());
    }

    /** My roster row of the friend, or null. */
    private JSONObject rosterOf(Object me) {
        for (JSONObject row : TestSupport.db().where("roster", "owner", me)) {
            if (row.opt("friend").toString().equals(friend.opt("id").toString())) {
                return row;
            }
        }
        return null;
    }
}
