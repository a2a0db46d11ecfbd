/*
 * Tests the phone-contacts screen against a content provider that stands in for the address book.
 * The first test waits for the server's answer to mark which contacts have an account, then
 * follows the invite button of a contact without one into the SMS invite screen and checks that an
 * SMS row is stored. The second test calls the phone lookup directly with a repeated number and
 * checks that the contact listed after the repeat still gets its own account. Both tests read the
 * address book through the static lists on TApplication, which tearDown empties.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.dixun.acitvity.PhoneContactActivity;
import com.quavalia.bydfans.dixun.acitvity.SendInviteActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone contacts: one with an account can be added, one without is invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    /** The phone's address book. */
    public static class AddressBook extends ContentProvider {
        /**
         * Returns true so the provider counts as started once Robolectric registers it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the selection, arguments and sort order, so every query gets the same two
         * contacts; projection must not be null, because the cursor's columns and the width of
         * each row come from it.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Each row holds name, number, photo id and a last value that goes to any other
            // requested column, such as a contact id: 1 for Lina, 2 for Uncle Bo.
            for (Object[] row : new Object[][]{{"Lina", "139-0000-0001", 0L, 1L}, {"Uncle Bo", "+86 138 0000 1111", 0L, 2L}}) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Fills the row in the order the caller asked for. With projection {NUMBER,
                    // DISPLAY_NAME, X}, Lina's row becomes {"139-0000-0001", "Lina", 1L}.
                    values[i] = column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? row[0]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1]
                            : column.equals(ContactsContract.Contacts.PHOTO_ID) ? row[2] : row[3];
                }
                rows.addRow(values);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only queries, so the type, insert, delete and update calls have nothing
            // to do and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The backend and login must be ready before any screen starts, and the provider must be
        // registered under the contacts authority before PhoneContactActivity reads the address
        // book.
        TestSupport.backend();
        TestSupport.login();
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    @org.junit.After
    public void tearDown() {
        // static: other screens read the loaded address book
        com.quavalia.bydfans.configs.TApplication.phoneContacts = new java.util.ArrayList<com.quavalia.bydfans.xmpp.bean.PhoneContactBean>();
        // The list is replaced and the map cleared so a later test does not see these two
        // contacts.
        com.quavalia.bydfans.configs.TApplication.phoneContactMap.clear();
    }

    /**
     * Builds each row fresh with a null convertView and returns the add/invite button of the first
     * row whose name matches. It returns null while the adapter is missing or before that name has
     * loaded, so callers can poll it.
     */
    private static Button actionOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            if (row != null && name.equals(((TextView) row.findViewById(R.id.txt_friend_name)).getText().toString())) {
                return (Button) row.findViewById(R.id.btn_add_contact);
            }
        }
        return null;
    }

    @Test
    public void aContactWithoutAnAccountIsInvited() throws Exception {
        // setup() takes the activity through create, start and resume, so loading the address book
        // and sending the lookup begin here.
        PhoneContactActivity contacts = Robolectric.buildActivity(PhoneContactActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) contacts.findViewById(R.id.activity_contacts_listview)).getRefreshableView();
        // the server's answer marks the contacts that have an account
        waitFor(() -> actionOf(list, "Lina") != null
                && contacts.getString(R.string.item_phone_contact_add).equals(actionOf(list, "Lina").getText().toString()));
        // Uncle Bo is checked only after Lina's row shows "add", which means the server's answer
        // has been applied. His button must then read "invite", because he has no account.
        assertEquals(contacts.getString(R.string.item_phone_contact_invite), actionOf(list, "Uncle Bo").getText().toString());

        // The invite button starts the invite screen. getNextStartedActivity takes that intent off
        // the queue.
        actionOf(list, "Uncle Bo").performClick();
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(SendInviteActivity.class.getName(), next.getComponent().getClassName());
        // The invite screen is built from the captured intent, so it gets whatever extras the
        // contacts screen put into it.
        SendInviteActivity invite = Robolectric.buildActivity(SendInviteActivity.class, next).setup().get();
        invite.findViewById(R.id.button_send_invite).performClick();
        // The stored telephone is Uncle Bo's "+86 138 0000 1111" with the country prefix and the
        // spaces removed, so the invite has to store the number in that bare form.
        waitFor(() -> TestSupport.db().first("sms", "telephone", "13800001111") != null);
    }

    @Test
    public void aRepeatedNumberLeavesTheNextContactMatched() {
        // wangfei's number twice, then Lina's: the phones go out once each
        ArrayList<PhoneContactBean> book = new ArrayList<PhoneContactBean>();
        // The map ends with two keys and the list with three entries: the second bean for
        // 13900000002 replaces the first in the map.
        HashMap<String, PhoneContactBean> byPhone = new HashMap<String, PhoneContactBean>();
        for (String phone : new String[]{"13900000002", "13900000002", "13900000001"}) {
            PhoneContactBean contact = new PhoneContactBean();
            contact.setPhone(phone);
            book.add(contact);
            byPhone.put(phone, contact);
        }
        // The status is checked first so that a failed lookup does not show up only as a wrong
        // user name.
        assertEquals("10000", new FriendRoomApi().findFriendsByPhones(book, byPhone).getStatus());
        // Lina's number comes after the repeat. Getting "lina" here shows the duplicate did not
        // shift the answers onto the wrong numbers.
        assertEquals("lina", byPhone.get("13900000001").getUserName());
        assertEquals("wangfei", byPhone.get("13900000002").getUserName());
    }
}
