/*
 * Drives the profile's account screens under Robolectric against the TestSupport backend. It
 * checks each outcome both by the toast shown and by the user's stored row. setUp starts the
 * backend, logs in and opens the profile's info screen; each test then reaches its screen through
 * open, which taps a row there and builds the activity that tap started. SMS codes are read back
 * from the backend's smscode table, so the tests never have to know them in advance.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.info.MineCodeActivity;
import com.quavalia.bydfans.mine.activity.info.MineInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile's account screens: password change by SMS code, phone change, my QR code. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    private UserInfoBean user;
    private MineInfoActivity info;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
        info = new MineTab().header();
    }

    /**
     * Taps the row and builds the started intent's activity by its class name, passing the same
     * intent so its extras arrive; setup runs it through create, start and resume, and a class
     * that cannot be loaded fails the test as an AssertionError.
     */
    private Activity open(int row) {
        info.findViewById(row).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void clickAndToast(Activity a, int id, String expected) {
        // Clearing first keeps a toast from an earlier step from ending the wait; the wait is
        // needed because the answer can come after the click returns.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The logged-in user's row in the backend's user table, found by user name and read afresh on
     * each call so later asserts see saved changes.
     */
    private JSONObject row() {
        return TestSupport.db().first("user", "username", user.getUserName());
    }

    @Test
    public void passwordChangedWithSmsCode() {
        Activity pwd = open(R.id.rl_pwd);
        pwd.findViewById(R.id.activity_changepassword_btn_checkcode).performClick();
        String mobile = row().optString("mobile");
        TestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Both the code and the three-letter password are wrong here, yet the expected toast is
        // the password-format one, so the format is checked before the code.
        type(pwd, R.id.activity_changepassword_edit_checkcode, "000000x");
        type(pwd, R.id.activity_changepsw_edit_password1, "abc");
        type(pwd, R.id.activity_changepsw_edit_password2, "abc");
        clickAndToast(pwd, R.id.activity_changepsw_btn_sumit, "密码格式不正确");

        type(pwd, R.id.activity_changepsw_edit_password1, "newpass9");
        type(pwd, R.id.activity_changepsw_edit_password2, "newpass9");
        clickAndToast(pwd, R.id.activity_changepsw_btn_sumit, "验证码错误");
        // A wrong code leaves the stored password as it was.
        assertEquals("secret1", row().optString("password"));

        // Takes the last smscode row for the account's mobile as the code sent by the tap above.
        java.util.List<JSONObject> codes = TestSupport.db().where("smscode", "mobile", mobile);
        type(pwd, R.id.activity_changepassword_edit_checkcode, codes.get(codes.size() - 1).optString("code"));
        clickAndToast(pwd, R.id.activity_changepsw_btn_sumit, "Password changed, please log in again");
        assertEquals("newpass9", row().optString("password"));
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.ll_set_success).getVisibility());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPassword() {
        Activity pwd = open(R.id.rl_pwd);
        // Switches the screen to changing by old password, which uses its own fields and submit
        // button.
        pwd.findViewById(R.id.radio_normal).performClick();
        type(pwd, R.id.edit_pwd_current, "wrong99");
        type(pwd, R.id.edit_pwd_new, "newpass9");
        type(pwd, R.id.edit_pwd_new_confirm, "newpass8");
        // "newpass8" does not match "newpass9", and that mismatch is reported ahead of the
        // old-password check.
        clickAndToast(pwd, R.id.btn_submit, pwd.getString(R.string.please_input_password_again_error));
        type(pwd, R.id.edit_pwd_new_confirm, "newpass9");
        clickAndToast(pwd, R.id.btn_submit, "原密码不正确");
        assertEquals("secret1", row().optString("password"));
    }

    @Test
    public void phoneChangedWithSmsCode() {
        Activity tel = open(R.id.rl_phone);
        // A four-digit number is refused with the input prompt.
        type(tel, R.id.edit_tel, "1234");
        clickAndToast(tel, R.id.btn_checkcode, tel.getString(R.string.activity_changetel_input));

        String mobile = TestSupport.newMobile();
        type(tel, R.id.edit_tel, mobile);
        tel.findViewById(R.id.btn_checkcode).performClick();
        // Waits both for the code row to exist and for the send button to be disabled, so the code
        // can be read and the screen has handled the send.
        TestSupport.waitFor(() -> TestSupport.db().first("smscode", "mobile", mobile) != null
                && !tel.findViewById(R.id.btn_checkcode).isEnabled());

        type(tel, R.id.edit_checkcode, "999999x");
        clickAndToast(tel, R.id.btn_phone_sumit, "验证码错误");
        type(tel, R.id.edit_checkcode, TestSupport.db().first("smscode", "mobile", mobile).optString("code"));
        tel.findViewById(R.id.btn_phone_sumit).performClick();
        // A correct code finishes the screen, after which the user's row holds the new mobile.
        TestSupport.waitFor(tel::isFinishing);
        assertEquals(mobile, row().optString("mobile"));
    }

    @Test
    public void qrCodeHoldsTheDixunNumber() throws Exception {
        Activity code = open(R.id.rl_code);
        // Copies the shown QR image's pixels into a width × height int array and decodes them with
        // ZXing's QR reader; the text must be the fixed prefix joined to the logged-in user's
        // getDixunNumber value.
        Bitmap bmp = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        assertEquals("BYDFansDiXun_" + TApplication.userInfo.getDixunNumber(), text);
    }
}
