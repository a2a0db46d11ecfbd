/*
 * Checks that a friend request stored locally is listed on the New friends screen and that
 * accepting it adds a roster row on the server. Setup registers the requester and logs in both to
 * the backend and to NIM. It then saves the request through ChatDataManager.saveProfile and turns
 * off phone book sharing. The test opens the screen, waits for the one row, checks its name,
 * greeting and button label, then taps accept and polls the roster table.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.configs.TApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** New friends: a stored request is listed and accepting it makes the two friends on the server. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    /**
     * The requester's user row from the test database; its id is compared with the roster's friend
     * column.
     */
    private JSONObject requester;
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        TestSupport.backend();
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        requester = TestSupport.db().first("user", "username", name);
        // The request travels in a SecureProfileBean whose fields carry it as they stand: address
        // the "yx"-prefixed id, email 100000 plus the id, phone the username, company the
        // nickname, idCard the greeting.
        SecureProfileBean request = new SecureProfileBean();
        request.setAddress("yx" + requester.get("id"));
        request.setEmail(String.valueOf(100000 + requester.getLong("id")));
        request.setPhone(name);
        request.setCompany("Wang Fei");
        request.setPosition("=none");
        request.setIdCard("Hello, I met you at the meet-up");
        request.setWorkPlace("2");
        request.setNote("0");
        new ChatDataManager().saveProfile(request);
        // the user does not share the phone book, so only the stored requests are listed
        TApplication.userInfo.setIsAllowRecommendedPhonebook("0");
    }

    @Test
    public void acceptingARequestMakesUsFriends() throws Exception {
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.activity_new_friend_listview);
        // The adapter can still be null right after setup, so it is checked before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(requester.getString("username"), ((TextView) row.findViewById(R.id.item_newfriend_txt_name)).getText().toString());
        assertEquals("Hello, I met you at the meet-up", ((TextView) row.findViewById(R.id.item_newfriend_txt_sign)).getText().toString());
        Button accept = (Button) row.findViewById(R.id.item_newfriend_btn_verify);
        assertEquals(screen.getString(R.string.activity_newfriend_verify), accept.getText().toString());

        accept.performClick();
        Object myId = TestSupport.db().first("user", "username", me.getUserName()).get("id");
        // Accepting reaches the server asynchronously, so the test polls until a roster row owned
        // by me exists.
        waitFor(() -> !TestSupport.db().where("roster", "owner", myId).isEmpty());
        // Both ids go through String.valueOf, so a number on one side and a string on the other
        // still compare equal.
        assertEquals(String.valueOf(requester.get("id")), String.valueOf(TestSupport.db().where("roster", "owner", myId).get(0).get("friend")));
    }
}
