/*
 * Tests starting a chat after the phone's address book has been read and two friends have been
 * made at different times. setUp serves the address book from PhoneContactsTest's provider and
 * logs in through LoggedInApp, which drives the app's menus and contact list. The test makes Lina
 * a friend, opens phone contacts from the add-friend hub, waits for the contact list to show her,
 * then has Wang Fei add the user. Choosing both friends on the start-chat screen must open a group
 * chat whose team holds both accounts.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;
import android.widget.ListView;

import com.netease.nimlib.sdk.NimStandIn;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.AddFriendActivity;
import com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity;
import com.quavalia.bydfans.dixun.acitvity.PhoneContactActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.LoggedInApp;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Starting a chat on a phone with an address book: my friends, made one after the other, are offered, and two of them make a group. */
@RunWith(RobolectricTestRunner.class)
public class StartChatTest {

    /**
     * Shared by the test and tearDown: it opens screens through the app's menu and must be closed
     * after each test.
     */
    private LoggedInApp app;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Registered before the app starts, so the address book is there whenever phone contacts
        // open.
        Robolectric.setupContentProvider(PhoneContactsTest.AddressBook.class, ContactsContract.AUTHORITY);
        app = new LoggedInApp();
    }

    @After
    public void tearDown() {
        // The app is closed before the statics are reset, so it no longer uses them when they are
        // cleared.
        app.close();
        // static: other screens read the loaded address book
        TApplication.phoneContacts = new ArrayList<com.quavalia.bydfans.xmpp.bean.PhoneContactBean>();
        TApplication.phoneContactMap.clear();
    }

    @Test
    public void myFriendsAreOfferedAndTwoMakeAGroup() throws Exception {
        // Lina (in the address book) is my friend, and Wang Fei adds me once she is in my contacts
        ArrayList<String> accounts = new ArrayList<String>();
        // accounts holds the IM accounts in order: Lina's first, then Wang Fei's.
        for (String friend : new String[] {"lina", "wangfei"}) {
            accounts.add("yx" + TestSupport.db().first("user", "username", friend).get("id"));
        }
        // Only Lina is made a friend here; Wang Fei becomes one later, when she adds the user.
        assertEquals("10000", new FriendRoomApi().syncFriend(accounts.get(0)).getStatus());
        // the address book is read once phone contacts open
        AddFriendActivity hub = app.menu(R.id.txt_addfriend);
        // Tapping the hub's phone-contacts row opens that screen, which reads the address book.
        PhoneContactActivity book = LoggedInApp.tap(hub, R.id.rl_add_friend_call);
        ListView people = (ListView) ((PullToRefreshAdapterViewBase) book.findViewById(R.id.activity_contacts_listview)).getRefreshableView();
        // Uncle Bo has no account, so his name shows only that the whole address book was read.
        waitFor(() -> LoggedInApp.texts(people, R.id.txt_friend_name).contains("Uncle Bo"));
        ListView contacts = app.contacts();
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).contains("Lina"));
        // Wang Fei's add comes after the contact list already shows Lina, so a friend arriving
        // later must also appear in the list.
        LoggedInApp.addedBy(accounts.get(1), "Wang Fei");
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).containsAll(Arrays.asList("Lina", "Wang Fei")));

        DiXunSendChatActivity start = app.menu(R.id.txt_chat);
        ListView offered = (ListView) start.findViewById(R.id.activity_contacts_listview);
        waitFor(() -> LoggedInApp.texts(offered, R.id.txt_friend_name).containsAll(Arrays.asList("Lina", "Wang Fei")));
        assertEquals(3, offered.getAdapter().getCount()); // "choose a group" and the two friends

        // Positions 1 and 2 are the two friends, below the "choose a group" row at 0. Clicking
        // both selects them.
        offered.performItemClick(null, 1, 0);
        offered.performItemClick(null, 2, 0);
        // The send button starts a group chat because two friends are chosen. The wait covers the
        // team being created asynchronously.
        start.findViewById(R.id.btn_send_chat).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(GroupChatActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The new team's members must include both accounts. The team id is read from the chat
        // target the screen set.
        assertTrue(NimStandIn.teamMembers(TApplication.chatObject.getChatObjectId()).containsAll(accounts));
    }
}
