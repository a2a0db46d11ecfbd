/*
 * Drives the two views of the messages tab, the conversation list and the contact list, inside a
 * bare Activity, so started screens can be read from that host's shadow. Conversation rows are
 * written straight into the local ChatDataManager store, while contact rows come from friends made
 * on the server with syncFriend. Each test waits for the pull-to-refresh list to fill past its
 * header rows. It then reads row texts through getView and clicks rows to check which activity
 * starts and what static chat state is set.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.dixun.view.DiXunFriendContentView;
import com.quavalia.bydfans.dixun.view.DiXunMessageContentView;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: the conversation list (a chat or a group chat opens) and the contact list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    /**
     * A plain Activity that only hosts the views; its shadow records the intents they start.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The views wrap their ListView in a pull-to-refresh container, so the id finds the wrapper
     * and getRefreshableView returns the list whose header count offsets every row index below.
     */
    private static ListView listOf(View root, int id) {
        return (ListView) ((PullToRefreshAdapterViewBase) root.findViewById(id)).getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsShowTheLastMessageAndTheUnreadCount() {
        // Both saves use the same user id, so they make one conversation row: it shows the later
        // remark as its last message and 2 in txt_date1.
        for (String text : new String[]{"Are you at the meet-up?", "See you at the gate"}) {
            ContactBean row = new ContactBean();
            row.setUserName("yx900");
            row.setUserId("yx900");
            row.setName("Lina");
            row.setAlias("1");
            row.setUserNumber("1");
            row.setRemark(text);
            row.setNote("2026-12-16 05:00:00");
            // Alias "1" and contact type 1 are the values for which the click below opens
            // ChatActivity; the group test uses alias "2" and type 0.
            row.setContactType(1);
            new ChatDataManager().saveContact(row);
        }
        DiXunMessageContentView view = new DiXunMessageContentView(host);
        host.setContentView(view);
        ListView list = listOf(view, R.id.list_message);
        // Rows load asynchronously; any row past the headers means the stored conversation is
        // shown.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lina", text(row, R.id.txt_name));
        assertEquals("See you at the gate", text(row, R.id.txt_message));
        assertEquals("2", text(row, R.id.txt_date1));

        // The click goes to the id_front view inside the row, not to the list item itself.
        row.findViewById(R.id.id_front).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // opening the conversation marks it read in the store
        waitFor(() -> new ChatDataManager().getUnreadCount() == 0);
    }

    @Test
    public void aGroupConversationOpensTheGroupChat() {
        ContactBean row = new ContactBean();
        row.setUserName("1000");
        row.setUserId("1000");
        row.setName("Coast riders");
        row.setAlias("2"); // a group
        row.setUserNumber("1");
        row.setRemark("Leaving at nine");
        row.setNote("2026-12-16 05:00:00");
        row.setContactType(0);
        new ChatDataManager().saveContact(row);
        DiXunMessageContentView view = new DiXunMessageContentView(host);
        host.setContentView(view);
        ListView list = listOf(view, R.id.list_message);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.id_front).performClick();
        assertEquals(GroupChatActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // For a group, the row's user id "1000" becomes the chat object's id along with its name,
        // read from the static TApplication.chatObject.
        assertEquals("1000", TApplication.chatObject.getChatObjectId());
        assertEquals("Coast riders", TApplication.chatObject.getName());
    }

    @Test
    public void contactsListTheServersFriendsBelowTheFixedRows() throws Exception {
        String friendName = TestSupport.newUserName();
        TestSupport.register(friendName, "secret1", TestSupport.newMobile());
        JSONObject friend = TestSupport.db().first("user", "username", friendName);
        // The nickname is changed in the database after registration and before the sync, so the
        // contact list must show the server's value, "Wang Fei".
        TestSupport.db().update("user", friend.get("id"), new JSONObject().put("nickName", "Wang Fei"));
        assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());

        DiXunFriendContentView view = new DiXunFriendContentView(host);
        host.setContentView(view);
        ListView list = listOf(view, R.id.activity_contacts_listview);
        // Three rows past the headers: the fixed New friends row at first, another fixed row at
        // first + 1, and the friend at first + 2.
        waitFor(() -> list.getAdapter().getCount() >= list.getHeaderViewsCount() + 3);

        int first = list.getHeaderViewsCount();
        assertEquals(host.getString(R.string.activity_newfriend_new), text(list.getAdapter().getView(first, null, list), R.id.txt_friend_name));
        assertEquals("Wang Fei", text(list.getAdapter().getView(first + 2, null, list), R.id.txt_friend_name));
        // stored for the next start
        waitFor(() -> new ChatDataManager().queryContacts().size() == 1);

        // Clicking the friend opens MemberInfoActivity and clicking the first fixed row opens
        // NewFriendsActivity; each check reads the next started intent, so the order of clicks and
        // checks must match.
        list.performItemClick(null, first + 2, 0);
        assertEquals(MemberInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, first, 0);
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsListAFriendWithoutANickname() throws Exception {
        String friendName = TestSupport.newUserName();
        TestSupport.register(friendName, "secret1", TestSupport.newMobile());
        JSONObject friend = TestSupport.db().first("user", "username", friendName);
        // With an empty nickname the friend's row still appears, under the catalog heading "#".
        TestSupport.db().update("user", friend.get("id"), new JSONObject().put("nickName", ""));
        assertEquals("10000", new FriendRoomApi().syncFriend("yx" + friend.get("id")).getStatus());

        DiXunFriendContentView view = new DiXunFriendContentView(host);
        host.setContentView(view);
        ListView list = listOf(view, R.id.activity_contacts_listview);
        waitFor(() -> list.getAdapter().getCount() >= list.getHeaderViewsCount() + 3);
        assertEquals("#", text(list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list), R.id.txt_catalog));
    }
}
