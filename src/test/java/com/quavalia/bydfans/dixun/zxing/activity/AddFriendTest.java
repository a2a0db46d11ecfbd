/*
 * Tests the three ways to add a friend. The hub test clicks each row and checks which screen it
 * starts. The search test types a name, sends it from the keyboard, and checks that the result's
 * profile intent carries the member number derived from the user id. The scanner test feeds
 * CaptureActivity frames built from QR codes that frame() draws, and checks the result for an
 * empty frame, a code that is not a member code and a member code.
 */
package com.quavalia.bydfans.dixun.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dixun.acitvity.AddFriendActivity;
import com.quavalia.bydfans.dixun.acitvity.NearByPeopleActivity;
import com.quavalia.bydfans.dixun.acitvity.PhoneContactActivity;
import com.quavalia.bydfans.dixun.acitvity.RockActivity;
import com.quavalia.bydfans.dixun.acitvity.SearchContactActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a friend: the hub's rows, a user found by name, and a member's QR code read by the scanner. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    @Before
    public void setUp() {
        // Every screen here needs a logged-in user and the test backend.
        TestSupport.backend();
        TestSupport.login();
    }

    /**
     * Clicks the row and returns the class of the screen it started. Taking the intent off the
     * queue means each call sees only its own row's screen.
     */
    private static String opened(AddFriendActivity hub, int row) {
        hub.findViewById(row).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHubOpensEveryWayToFindAFriend() {
        // All five rows are clicked on the one hub instance, which works because opened() takes
        // each started intent off the queue.
        AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        assertEquals(SearchContactActivity.class.getName(), opened(hub, R.id.ll_search));
        assertEquals(PhoneContactActivity.class.getName(), opened(hub, R.id.rl_add_friend_call));
        assertEquals(CaptureActivity.class.getName(), opened(hub, R.id.rl_add_friend_search));
        assertEquals(RockActivity.class.getName(), opened(hub, R.id.rl_add_friend_shake));
        assertEquals(NearByPeopleActivity.class.getName(), opened(hub, R.id.rl_add_friend_nearby));
    }

    @Test
    public void aUserFoundByNameOpensTheirProfile() throws Exception {
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        EditText words = (EditText) search.findViewById(R.id.edit_search);
        words.setText("Lina");
        // The search runs from the keyboard's send action, not from a button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView list = (ListView) ((PullToRefreshAdapterViewBase) search.findViewById(R.id.list_search_content)).getRefreshableView();
        // Rows past the headers and footers are results, so the wait needs more rows than those
        // and the first result is read at getHeaderViewsCount().
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lina", ((TextView) row.findViewById(R.id.txt_search_name)).getText().toString());

        row.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        // The member number is 100000 plus the user id: a user with id 42 gives "100042".
        String linaNo = String.valueOf(100000 + TestSupport.db().first("user", "username", "lina").getLong("id"));
        assertEquals(linaNo, next.getStringExtra(search.getString(R.string.intent_key_dixun_num)));
    }

    /** A camera frame (luminance bytes) showing the text as a QR code. */
    private static byte[] frame(String text, int size) throws Exception {
        // QRCodeWriter draws the text at size×size modules scaled into pixels. matrix.get takes
        // the column first, then the row.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // A YUV 4:2:0 frame is the luminance plane of size×size bytes plus half as much chroma:
        // 200 gives 40000 + 20000 = 60000 bytes. Only the luminance plane is filled; the chroma
        // stays zero.
        byte[] yuv = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become black (0) and light ones white (255), written row by row as
                // in a camera's luminance plane.
                yuv[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return yuv;
    }

    @Test
    public void aScannedMemberCodeOpensThatMembersProfile() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // An all-zero frame has no code in it, so decode returns false.
        assertFalse(scanner.decode(new byte[200 * 200 * 3 / 2], 200, 200));

        // A code that reads but lacks the member prefix also returns false, and the scanner's hint
        // changes to the not-a-member text.
        assertFalse(scanner.decode(frame("https://example.org/not-a-member", 200), 200, 200));
        assertEquals(scanner.getString(R.string.capture_not_member_code),
                ((TextView) scanner.findViewById(R.id.txt_capture_hint)).getText().toString());

        // For "BYDFansDiXun_100042" the number after the prefix is what the profile intent
        // carries, and the scanner finishes itself.
        assertTrue(scanner.decode(frame("BYDFansDiXun_100042", 200), 200, 200));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100042", next.getStringExtra(scanner.getString(R.string.intent_key_dixun_num)));
        assertTrue(scanner.isFinishing());
    }
}
