package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.AddFriendActivity;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.dixun.acitvity.SearchContactActivity;
import com.quavalia.bydfans.mine.MineTab;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.LoggedInApp;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Making a second friend from a member's profile: found by name, the profile offers to say hi, and saying hi makes us
 * friends, which New friends shows as added: also on a phone contact's row, and after logging out and in again.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsTest {

    private LoggedInApp app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = new LoggedInApp();
    }

    @After
    public void tearDown() {
        app.close();
        // static: other screens read the loaded address book
        TApplication.phoneContacts = new ArrayList<PhoneContactBean>();
        TApplication.phoneContactMap.clear();
    }

    /** Contacts, then New friends, which reads the address book and then asks the server which contacts are members. */
    private NewFriendsActivity newFriends() {
        ListView contacts = app.contacts();
        List<PhoneContactBean> read = TApplication.phoneContacts;
        contacts.performItemClick(null, contacts.getHeaderViewsCount(), 0);
        NewFriendsActivity newFriends = MineTab.opened(app.main);
        waitFor(() -> TApplication.phoneContacts != read && TApplication.phoneContacts.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the screen asks the server 4 s after it opened
        return newFriends;
    }

    /** Logs out on my profile (the mine tab's header). */
    private void logOut() {
        app.main.findViewById(R.id.radio_mine).performClick();
        app.main.findViewById(R.id.rll_header_all).performClick();
        MineTab.opened(app.main).findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
    }

    /** New friends offers Lina, from the address book, to add: her profile, say hi, and back on New friends. */
    private ListView sayHiToAPhoneContact() {
        Robolectric.setupContentProvider(PhoneContactsTest.AddressBook.class, ContactsContract.AUTHORITY);
        NewFriendsActivity newFriends = newFriends();
        ListView requests = (ListView) newFriends.findViewById(R.id.activity_new_friend_listview);
        waitFor(() -> LoggedInApp.texts(requests, R.id.item_newfriend_txt_name).equals(Arrays.asList("lina")));
        View row = requests.getAdapter().getView(0, null, requests);
        assertEquals("手机联系人：Lina", ((TextView) row.findViewById(R.id.item_newfriend_txt_sign)).getText().toString());
        row.findViewById(R.id.item_newfriend_btn_verify).performClick();
        MemberInfoActivity profile = MineTab.opened(newFriends);
        waitFor(() -> "Lina".equals(((TextView) profile.findViewById(R.id.txt_nick)).getText().toString()));
        profile.findViewById(R.id.btn_say_hi).performClick();
        waitFor(profile::isFinishing);
        shadowOf(newFriends).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        return requests;
    }

    @Test
    public void sayingHiToAMemberFoundByNameMakesUsFriends() throws Exception {
        // Wang Fei has added me: he is in my contacts
        ListView contacts = app.contacts();
        LoggedInApp.addedBy("yx" + TestSupport.db().first("user", "username", "wangfei").get("id"), "Wang Fei");
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).contains("Wang Fei"));
        AddFriendActivity hub = app.menu(R.id.txt_addfriend);
        SearchContactActivity search = LoggedInApp.tap(hub, R.id.ll_search);
        EditText words = (EditText) search.findViewById(R.id.edit_search);
        words.setText("lina");
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView found = (ListView) ((PullToRefreshAdapterViewBase) search.findViewById(R.id.list_search_content)).getRefreshableView();
        waitFor(() -> found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).performClick();
        MemberInfoActivity.sourceType = 1; // as the app starts: the search leaves it as it is
        MemberInfoActivity profile = MineTab.opened(search);

        // a stranger's profile offers to say hi
        waitFor(() -> "Lina".equals(((TextView) profile.findViewById(R.id.txt_nick)).getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_say_hi).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_remove_black).getVisibility());
        profile.findViewById(R.id.btn_say_hi).performClick();
        waitFor(profile::isFinishing);
        assertEquals(profile.getString(R.string.activity_newfriend_agreesuccess), ShadowToast.getTextOfLatestToast());

        // we are friends: she is in my contacts beside Wang Fei, who added me before, and I am in hers
        app.contacts();
        waitFor(() -> LoggedInApp.texts(contacts, R.id.txt_friend_name).containsAll(Arrays.asList("Lina", "Wang Fei")));
        JSONObject me = TestSupport.db().first("user", "username", app.name);
        JSONObject lina = TestSupport.db().first("user", "username", "lina");
        JSONObject hers = null;
        for (JSONObject row : TestSupport.db().where("roster", "owner", lina.get("id"))) {
            if (row.opt("friend").toString().equals(me.get("id").toString())) {
                hers = row;
            }
        }
        assertNotNull(hers);

        // New friends lists her as added, not as a request to accept
        TApplication.userInfo.setIsAllowRecommendedPhonebook("0"); // the user does not share the phone book
        contacts.performItemClick(null, contacts.getHeaderViewsCount(), 0);
        NewFriendsActivity newFriends = MineTab.opened(app.main);
        ListView requests = (ListView) newFriends.findViewById(R.id.activity_new_friend_listview);
        waitFor(() -> LoggedInApp.texts(requests, R.id.item_newfriend_txt_name).contains("lina"));
        assertEquals(Arrays.asList(newFriends.getString(R.string.activity_newfriend_alreadyadd)), LoggedInApp.texts(requests, R.id.item_newfriend_btn_verify));
    }

    @Test
    public void aPhoneContactsRowReadsAddedAfterSayingHi() {
        ListView requests = sayHiToAPhoneContact();
        String added = requests.getContext().getString(R.string.activity_newfriend_alreadyadd);
        waitFor(() -> LoggedInApp.texts(requests, R.id.item_newfriend_btn_verify).contains(added));
        assertEquals(Arrays.asList("lina"), LoggedInApp.texts(requests, R.id.item_newfriend_txt_name));
        assertEquals(Arrays.asList(added), LoggedInApp.texts(requests, R.id.item_newfriend_btn_verify));
    }

    @Test
    public void newFriendsKeepsItsRowsAfterLoggingOutAndIn() {
        ListView before = sayHiToAPhoneContact();
        String added = before.getContext().getString(R.string.activity_newfriend_alreadyadd);
        waitFor(() -> LoggedInApp.texts(before, R.id.item_newfriend_btn_verify).contains(added));

        // I log out, another account logs in and out on this phone (the app then opens my store anew, as after a
        // restart), and I log in again through the login screen
        logOut();
        String other = TestSupport.newUserName();
        TestSupport.register(other, "secret1", TestSupport.newMobile());
        app.logInFromTheMessagesTab(other);
        logOut();
        app.logInFromTheMessagesTab(app.name);

        NewFriendsActivity newFriends = newFriends();
        ListView requests = (ListView) newFriends.findViewById(R.id.activity_new_friend_listview);
        waitFor(() -> LoggedInApp.texts(requests, R.id.item_newfriend_txt_name).contains("lina"));
        assertTrue(LoggedInApp.texts(requests, R.id.item_newfriend_btn_verify).contains(added));
    }
}
