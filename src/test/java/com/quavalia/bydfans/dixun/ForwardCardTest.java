/*
 * Checks that a friend's card can be forwarded from the chat settings into an open one-to-one
 * chat. setUp registers two users, signs in to the app and to NIM, names them Lina and Kai, syncs
 * both as friends, and saves Lina's chat through ChatObjectStore with the static
 * ChatActivity.chatMode set to 1. The test opens ChatActivity, goes from ChatSettingActivity to
 * SelectContactsActivity, picks Kai and confirms with the title's right text. It then looks in
 * NimStandIn's messages for a card sent to Lina's session.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the chat settings a friend's card is picked and sent into the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ForwardCardTest {

    /**
     * IM ids of the two friends, each "yx" plus the user table id; ids[0] is Lina, the chat
     * partner, and ids[1] is Kai.
     */
    private final String[] ids = new String[2];
    private final String[] names = new String[2];

    @Before
    public void setUp() throws Exception {
        NimStandIn.reset();
        TestSupport.backend();
        String[] nicks = {"Lina", "Kai"};
        for (int i = 0; i < 2; i++) {
            names[i] = TestSupport.newUserName();
            TestSupport.register(names[i], "secret1", TestSupport.newMobile());
        }
        UserInfoBean me = TestSupport.login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        for (int i = 0; i < 2; i++) {
            JSONObject row = TestSupport.db().first("user", "username", names[i]);
            TestSupport.db().update("user", row.get("id"), new JSONObject().put("nickName", nicks[i]));
            ids[i] = "yx" + row.get("id");
            assertEquals("10000", new FriendRoomApi().syncFriend(ids[i]).getStatus());
        }
        ChatObjectInfoBean target = new ChatObjectInfoBean();
        target.setChatObjectId(ids[0]);
        target.setNick("Lina");
        target.setChatObjectUsername(names[0]);
        target.setChatType("1");
        // The chat with Lina is stored through ChatObjectStore rather than assigned to
        // TApplication.chatObject directly.
        ChatObjectStore.saveChatObject(target);
        ChatActivity.chatMode = 1;
    }

    @Test
    public void kaisCardGoesToLina() {
        // The data extra is the string "0", stored under the key given by the intent_key_data
        // resource.
        Intent open = new Intent().putExtra(TApplication.appContext.getString(R.string.intent_key_data), "0");
        Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_share_friend).performClick();
        // The share-friend row must start SelectContactsActivity, and its recorded intent is
        // reused to build the picker with the same extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), next.getComponent().getClassName());

        SelectContactsActivity pick = Robolectric.buildActivity(SelectContactsActivity.class, next).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        int at = 0;
        // Rows are matched on the string form of their adapter item, and the first one containing
        // "Kai" is picked. The loop has no upper bound, so it relies on Kai being listed.
        while (!String.valueOf(list.getAdapter().getItem(at)).contains("Kai")) {
            at++;
        }
        // Selecting the row only marks Kai; the title bar's right text is what confirms the
        // choice.
        list.performItemClick(null, at, 0);
        ((TitleView) pick.findViewById(R.id.view_title)).getTxt_right().performClick();

        // The picker finishing marks the end of the selection, and the message check comes only
        // after it.
        waitFor(pick::isFinishing);
        // A sent card is recognised when its session is Lina's id and its attachment JSON holds
        // both "101" and Kai's nickname.
        waitFor(() -> {
            for (IMMessage m : NimStandIn.messages()) {
                String json = m.getAttachment().toJson(true);
                if (ids[0].equals(m.getSessionId()) && json.contains("101") && json.contains("Kai")) {
                    return true;
                }
            }
            return false;
        });
    }
}
