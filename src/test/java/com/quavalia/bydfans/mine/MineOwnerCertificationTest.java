/*
 * Robolectric tests of owner certification, started from the mine tab. Setup logs in, stores two
 * cars under an owner name derived from the user id, and opens the certification form. A matching
 * name and birthday should reach the finish screen with both cars counted, mark the user as an
 * owner and link the cars to the user. A wrong birthday leads to the ID card prompt instead. A
 * passport number that matches no car ends on the failure text with nothing linked.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.certification.MineCTFinishActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Owner certification: the owner's name and birthday find the cars sold to them; the finish screen counts them. */
@RunWith(RobolectricTestRunner.class)
public class MineOwnerCertificationTest {
    private UserInfoBean user;
    private String owner;
    private MineCarOwnersCTActivity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // Deriving the owner name from the user id gives each login its own owner to look up.
        owner = "车主" + user.getUserId();
        for (String series : new String[] {"秦", "唐"}) {
            // Both cars share the customer, ID card and birthday and differ only in series and
            // VIN, so one successful lookup should find two cars.
            TestSupport.db().insert("car", new JSONObject().put("CUST_ID", "C" + user.getUserId()).put("CUST_NAME", owner)
                    .put("ID_CARD", "110101198506011234").put("IDCARD_TYPE", "1").put("BIRTHDAY", "1985-06-01")
                    .put("MOTO_SERIES", series).put("VIN_NUM", "VIN" + series).put("AUTH_FLAG", "0"));
        }
        form = new MineTab().cell(R.id.gridview_mine_attestation, 0);
    }

    private void next(String name, String birthday) {
        ((TextView) form.findViewById(R.id.edit_ct_name)).setText(name);
        ((TextView) form.findViewById(R.id.txt_ct_birth)).setText(birthday);// as the date picker sets it
        form.findViewById(R.id.btn_ct_next).performClick();
    }

    /** The finish screen that the form opened, once it has loaded. */
    private MineCTFinishActivity finishScreen() {
        // The wait passes only when the next started intent is the finish screen; that intent is
        // then consumed and built into a running activity.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(form).peekNextStartedActivity();
            return next != null && MineCTFinishActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent next = shadowOf(form).getNextStartedActivity();
        return Robolectric.buildActivity(MineCTFinishActivity.class, next).setup().get();
    }

    @Test
    public void ownerIsCertifiedAndSeesHisCars() throws Exception {
        next(owner, "1985-06-01");
        MineCTFinishActivity done = finishScreen();
        TextView count = done.findViewById(R.id.txt_car_number);
        // The count text fills in after the finish screen loads, so the test waits for it to
        // contain 2, one per stored car.
        TestSupport.waitFor(() -> count.getText().toString().contains("2"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn_relieve).getVisibility());
        assertEquals("1", TApplication.userInfo.getIsCarOwner());
        // Certification writes this user's id into the car row, compared as a string.
        assertEquals(String.valueOf(user.getUserId()),
                TestSupport.db().first("car", "VIN_NUM", "VIN秦").optString("userId"));
    }

    @Test
    public void aWrongBirthdayAsksForTheCardAndAWrongCardFails() {
        next(owner, "1985-06-02");
        // A birthday one day off matches no car, so the form shows the warm prompt asking for an
        // ID card instead of failing outright.
        TestSupport.waitFor(() -> form.getString(R.string.mine_ct_warm_prompt)
                .equals(((TextView) form.findViewById(R.id.txt_error_remark)).getText().toString()));
        form.findViewById(R.id.ll_type).performClick();
        // The type row opens a popup of card types, and choosing passport makes the number typed
        // next be checked as a passport.
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_passport).performClick();
        ((TextView) form.findViewById(R.id.edit_ct_card)).setText("E12345678");
        form.findViewById(R.id.btn_ct_next).performClick();
        MineCTFinishActivity done = finishScreen();
        assertEquals(done.getString(R.string.mine_owers_failed),
                ((TextView) done.findViewById(R.id.txt_car_number)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.btn_relieve).getVisibility());// its popup is made on success only
        // A failed certification leaves the car row without a userId.
        assertTrue(TestSupport.db().first("car", "VIN_NUM", "VIN秦").optString("userId").isEmpty());
    }
}
