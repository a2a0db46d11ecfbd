/*
 * Drives the password recovery screen: setUp opens it and waits for the picture code it requests
 * to appear in the store, and lookUp types an account and the newest stored captcha code, then
 * taps next. A registered name leads to the step showing its phone's last four digits, and a name
 * registered with an empty phone leads to the failure panel.
 */
package com.quavalia.bydfans.api;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.GetBackPasswordActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password recovery finds the account by user name too; an account with no phone gets the hotline page. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryLookupTest {
    private GetBackPasswordActivity screen;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Counting captcha rows before the screen opens lets the wait tell the screen's new code
        // from older rows.
        int before = TestSupport.db().all("captcha").size();
        screen = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > before);
        TestSupport.idle();
    }

    private void lookUp(String account) {
        // The newest captcha row is taken as the code this screen shows, which holds as long as
        // nothing else requests a captcha after setUp.
        List<JSONObject> codes = TestSupport.db().all("captcha");
        ((EditText) screen.findViewById(R.id.edit_login_account)).setText(account);
        ((EditText) screen.findViewById(R.id.edit_login_test_img)).setText(codes.get(codes.size() - 1).optString("code"));
        screen.findViewById(R.id.btn_next_3).performClick();
    }

    private boolean visible(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theUserNameLeadsToTheBoundPhone() {
        String name = TestSupport.newUserName();
        String mobile = TestSupport.newMobile();
        TestSupport.register(name, "secret1", mobile);
        lookUp(name);
        TestSupport.waitFor(() -> visible(R.id.ll_get_test_code));
        // Only the last four digits are checked: for 13900012345 the text must contain 2345.
        assertTrue(((TextView) screen.findViewById(R.id.txt_login_phone_number)).getText().toString()
                .contains(mobile.substring(mobile.length() - 4)));
    }

    @Test
    public void anAccountWithoutAPhoneShowsTheHotline() {
        String name = TestSupport.newUserName();
        // An empty mobile registers an account with no phone, which must lead to the failure
        // panel.
        TestSupport.register(name, "secret1", "");
        lookUp(name);
        TestSupport.waitFor(() -> visible(R.id.ll_set_fail));
    }
}
