/*
 * Robolectric test of the maintenance record screen, which opens from the service grid. Two
 * bookings for the logged-in user are stored first, one pending and one finished. The test cancels
 * the pending booking through the confirm dialog and waits for its stored status to change. It
 * then switches to the record tab and waits for the finished booking's row to show.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.serve.MaintainRecordActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Maintenance bookings: listed, cancelled; a finished one shows on the record tab. */
@RunWith(RobolectricTestRunner.class)
public class MineMaintainTest {
    private UserInfoBean user;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    @Test
    public void maintenanceBookingListedCancelledAndRecorded() throws Exception {
        // The returned row is kept and its status read later, so the cancel must update this same
        // stored object.
        JSONObject booking = TestSupport.db().insert("maintain", new JSONObject().put("userId", user.getUserId())
                .put("dealerName", "North Store").put("serviceTm", "2026-12-22 10:00").put("status", "0"));
        TestSupport.db().insert("maintain", new JSONObject().put("userId", user.getUserId())
                .put("dealerName", "South Store").put("serviceTm", "2026-11-02 10:00").put("status", "2"));
        MaintainRecordActivity records = new MineTab().cell(R.id.gridview_mine_service, 1);
        // The store view exists only after the bookings have loaded, hence the null check before
        // reading it.
        TestSupport.waitFor(() -> records.findViewById(R.id.txt_order_store) != null);
        assertEquals("North Store", ((TextView) records.findViewById(R.id.txt_order_store)).getText().toString());

        records.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        // The booking was stored with status 0; after the dialog's first button confirms the
        // cancel, the test expects 3.
        TestSupport.waitFor(() -> "3".equals(booking.optString("status")));

        records.findViewById(R.id.radio_complete_record).performClick();
        View[] row = new View[1];
        TestSupport.waitFor(() -> (row[0] = MineCollectTest.rowShowing(records.findViewById(R.id.viewpager_record),
                "South Store", R.id.txt_complete_store)) != null);
    }
}
