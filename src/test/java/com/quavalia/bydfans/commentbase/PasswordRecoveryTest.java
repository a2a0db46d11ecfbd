/*
 * Walks GetBackPasswordActivity's stages (account with picture code, then SMS code, then new
 * password) against the test backend, taking each code from the backend's captcha and smscode
 * tables. Progress is detected by which container becomes visible: ll_get_test_img,
 * ll_get_test_code, ll_set_new_password and finally ll_set_success. setUp waits for the picture
 * code the screen requests on start, so the newest captcha row is the code on screen when a test
 * begins. The happy path ends by logging in through TestSupport with the new password.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/** Password recovery: bound phone, picture code, SMS code, new password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    private GetBackPasswordActivity screen;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Counting rows before the build lets the wait find the captcha row made by the screen's
        // own start-up request.
        int before = TestSupport.db().all("captcha").size();
        screen = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > before);
        TestSupport.idle();
    }

    private static String last(String table, String field) {
        List<JSONObject> rows = TestSupport.db().all(table);
        // Throws on an empty table; optString gives an empty string for a missing field.
        return rows.get(rows.size() - 1).optString(field);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private boolean visible(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void recoverThePasswordAndLogInWithIt() {
        String name = TestSupport.newUserName();
        String mobile = TestSupport.newMobile();
        TestSupport.register(name, "secret1", mobile);

        type(R.id.edit_login_account, mobile);
        type(R.id.edit_login_test_img, last("captcha", "code"));
        screen.findViewById(R.id.btn_next_3).performClick();
        TestSupport.waitFor(() -> visible(R.id.ll_get_test_code));
        // Only the first three digits of the bound number are checked, so the test holds however
        // the rest is displayed.
        assertTrue(((TextView) screen.findViewById(R.id.txt_login_phone_number)).getText().toString()
                .contains(mobile.substring(0, 3)));

        screen.findViewById(R.id.btn_get_regist_test_code).performClick();
        TestSupport.waitFor(() -> visible(R.id.txt_remark_code));
        type(R.id.edit_login_test_code, last("smscode", "code"));
        // Moves on to the new-password stage once the server accepts the SMS code.
        screen.findViewById(R.id.btn_next_1).performClick();
        TestSupport.waitFor(() -> visible(R.id.ll_set_new_password));

        type(R.id.edit_set_new_password, "newpass9");
        type(R.id.edit_ensure_new_password, "newpass9");
        screen.findViewById(R.id.btn_next_2).performClick();
        TestSupport.waitFor(() -> visible(R.id.ll_set_success));
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // A login with the new password proves the server stored it.
        assertEquals(name, TestSupport.login(name, "newpass9").getUserName());
    }

    @Test
    public void aWrongPictureCodeOrSmsCodeIsRefused() {
        String mobile = TestSupport.newMobile();
        TestSupport.register(TestSupport.newUserName(), "secret1", mobile);

        type(R.id.edit_login_account, mobile);
        // No picture code typed. This toast, and the one for the wrong code below, are read
        // straight after the click with no wait, and the page stays at the first stage.
        screen.findViewById(R.id.btn_next_3).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.edit_login_test_img, "WRONG");
        screen.findViewById(R.id.btn_next_3).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(R.id.ll_get_test_img));

        type(R.id.edit_login_test_img, last("captcha", "code"));
        screen.findViewById(R.id.btn_next_3).performClick();
        TestSupport.waitFor(() -> visible(R.id.ll_get_test_code));
        screen.findViewById(R.id.btn_get_regist_test_code).performClick();
        TestSupport.waitFor(() -> visible(R.id.txt_remark_code));
        // Picks an SMS code that surely differs from the real one: 000000, or 111111 when the real
        // code is 000000.
        type(R.id.edit_login_test_code, "000000".equals(last("smscode", "code")) ? "111111" : "000000");
        screen.findViewById(R.id.btn_next_1).performClick();
        // This refusal comes back from the server, so it is polled for. The page stays at the SMS
        // stage.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(R.id.ll_get_test_code));
    }

    @Test
    public void anUnknownPhoneIsReported() {
        // A freshly made number has no account. The test asks only for some toast and that the
        // first stage stays visible.
        type(R.id.edit_login_account, TestSupport.newMobile());
        type(R.id.edit_login_test_img, last("captcha", "code"));
        screen.findViewById(R.id.btn_next_3).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(visible(R.id.ll_get_test_img));
    }
}
