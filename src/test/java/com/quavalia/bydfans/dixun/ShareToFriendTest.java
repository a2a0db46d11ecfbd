package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A news item is shared to one friend: the friend is picked, the chat opens and the share is sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    private String friend;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        TestSupport.backend();
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        UserInfoBean me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        JSONObject row = TestSupport.db().first("user", "username", name);
        TestSupport.db().update("user", row.get("id"), new JSONObject().put("nickName", "Lina"));
        friend = "yx" + row.get("id");
        assertEquals("10000", new FriendRoomApi().syncFriend(friend).getStatus());
        // the contacts page keeps the friends on the device
        new ChatDataManager().saveContacts((java.util.ArrayList) new FriendRoomApi()
                .getMyRosters(me.getUserId(), null, null, null, null).getObject());
    }

    @Test
    public void aNewsItemGoesToTheFriendPicked() {
        HomeNewsBean news = new HomeNewsBean();
        news.setTitle("New coast road open");
        news.setInfoDetailUrl("http://news.example/1");
        news.setDateText("");
        news.setPosition(601);
        TApplication.homeNews = news;
        SelectContactsToOtherActivity.sourceType = 2;
        SelectContactsToOtherActivity pick = Robolectric.buildActivity(SelectContactsToOtherActivity.class).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        // row 0 is "choose a group"
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);

        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend, TApplication.chatObject.getChatObjectId());
        assertEquals(4, ChatActivity.chatMode);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        TestSupport.idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        String[] card = new String[1];
        waitFor(() -> {
            for (IMMessage m : NimStandIn.messages()) {
                if (friend.equals(m.getSessionId()) && m.getAttachment().toJson(true).contains("New coast road open")) {
                    card[0] = m.getAttachment().toJson(true);
                    return true;
                }
            }
            return false;
        });
        // the card carries the article's address and id, which the friend's chat opens it by
        assertTrue(card[0], card[0].contains("http://news.example/1") && card[0].contains("601"));
        ChatActivity.chatMode = 1;
    }
}
