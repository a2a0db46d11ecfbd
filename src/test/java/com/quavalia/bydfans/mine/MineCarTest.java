/*
 * Seeds one car for the logged-in user in the backend, opens it from the profile's certification
 * grid, edits its plate number and checks that the change reaches the stored car. A second test
 * opens car certification from the choose-car screen and checks that its plate and VIN start
 * empty.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.certification.MineCTCarActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCTChooseCarActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCarActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My cars: the certified cars are listed and a plate number is changed on the server. */
@RunWith(RobolectricTestRunner.class)
public class MineCarTest {
    private UserInfoBean user;
    private JSONObject car;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // The object insert returned is kept as car, and its PLATE_NUM is read again at the end of
        // the plate test.
        car = TestSupport.db().insert("car", new JSONObject().put("userId", user.getUserId()).put("PLATE_NUM", "京A12345")
                .put("MOTO_SERIES", "秦").put("VIN_NUM", "LGXC16DF0E0099999").put("EXT_COLOR", "白色"));
    }

    @Test
    public void plateNumberIsChanged() {
        MineCarActivity cars = new MineTab().cell(R.id.gridview_mine_attestation, 1);
        ListView list = cars.findViewById(R.id.listview_car);
        // The list fills only after the backend answers, so its adapter is polled until it holds a
        // row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        TextView plate = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_plate_numbers);
        assertEquals("京A12345", plate.getText().toString());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(cars).getNextStartedActivity();
        MineCTCarActivity edit = Robolectric.buildActivity(MineCTCarActivity.class, next).setup().get();
        // The edit screen shows only the last six characters of the VIN: "LGXC16DF0E0099999" ends
        // in "099999".
        assertEquals("099999", ((TextView) edit.findViewById(R.id.txt_car_vin)).getText().toString());
        EditText number = edit.findViewById(R.id.edit_ct_car_num);
        number.setText("B54321");
        edit.findViewById(R.id.btn_approve).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Plate number saved", ShadowToast.getTextOfLatestToast());
        // The typed "B54321" is saved behind the province character of the old plate, giving
        // "京B54321".
        assertEquals("京B54321", car.optString("PLATE_NUM"));
    }

    @Test
    public void theChooseCarScreenOpensCarCertification() {
        MineCTChooseCarActivity choose = Robolectric.buildActivity(MineCTChooseCarActivity.class).setup().get();
        choose.findViewById(R.id.txt_ct_car).performClick();
        MineCTCarActivity edit = MineTab.opened(choose);
        assertEquals("", ((EditText) edit.findViewById(R.id.edit_ct_car_num)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.txt_car_vin)).getText().toString());
    }
}
