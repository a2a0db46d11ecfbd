/*
 * Drives the registration screen that follows a third-party sign-in, running it under Robolectric
 * against the test backend. The picture code and the SMS code are read straight from the backend's
 * captcha and smscode tables, not from the screen. setUp starts the screen with the sign-in's
 * extras and waits until a new captcha row appears, so every test starts with this screen's
 * picture code stored. The tests then type into the form, click, and check the toasts, the
 * signed-in user and the stored binding.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.DisclaimersActivity;
import com.quavalia.bydfans.commentbase.activity.RegistActivity;
import com.quavalia.bydfans.configs.TApplication;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering after a third-party sign-in: phone, picture code, SMS code; and the disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyRegistTest {

    private RegistActivity screen;
    /**
     * Made unique in each run with newUserName, so the newest thirdbind row can only match if this
     * registration wrote it.
     */
    private String openid;

    @Before
    public void setUp() {
        TestSupport.backend();
        openid = "qq-" + TestSupport.newUserName();
        Intent intent = new Intent(TApplication.appContext, RegistActivity.class)
                .putExtra("nickName", "Lin").putExtra("portrait", "").putExtra("id", openid).putExtra("platform", "300");
        // The screen requests a picture code while it is set up. Counting the rows first and
        // waiting for the count to grow ensures that last("captcha", ...) later reads this
        // screen's code, not an older one.
        int before = TestSupport.db().all("captcha").size();
        screen = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > before);
        // Idles after the row appears, so the screen has handled the captcha response before a
        // test starts typing.
        TestSupport.idle();
    }

    /**
     * Reads one field of the newest row, taken as the last element in the order db().all returns.
     * An empty table makes size() - 1 equal -1, and get throws IndexOutOfBoundsException.
     */
    private static String last(String table, String field) {
        List<JSONObject> rows = TestSupport.db().all(table);
        return rows.get(rows.size() - 1).optString(field);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithPhoneAndCodesThenSignedIn() {
        String mobile = TestSupport.newMobile();
        type(R.id.edit_telephone_number, mobile);
        type(R.id.edit_regist_check, last("captcha", "code"));
        // Asking for the SMS code needs the phone and the picture code typed first. The wait ends
        // when the remark text turns visible, and the request button must then be disabled.
        screen.findViewById(R.id.btn_get_regist_test_code).performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.txt_remark_code).getVisibility() == View.VISIBLE);
        assertFalse(screen.findViewById(R.id.btn_get_regist_test_code).isEnabled());

        // The SMS code stored for this request is the newest smscode row.
        type(R.id.edit_regist_test_code, last("smscode", "code"));
        screen.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen. The app's user then holds the new phone, and the newest
        // binding row holds this sign-in's openid.
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, TApplication.userInfo.getPhoneNum());
        assertEquals(openid, last("thirdbind", "openid"));
    }

    @Test
    public void missingInputAndDisagreementAreRefused() {
        // With every field empty, the phone check is the one that answers first.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.please_input_phonenumber), ShadowToast.getTextOfLatestToast());

        String mobile = TestSupport.newMobile();
        type(R.id.edit_telephone_number, mobile);
        // With a phone but no picture code, the SMS request is refused with the picture-code
        // message.
        screen.findViewById(R.id.btn_get_regist_test_code).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());

        type(R.id.edit_regist_test_code, "123456");
        type(R.id.edit_regist_check, "WRONG");
        // A wrong picture code makes the screen load a new picture. Counting the rows before the
        // click lets the wait below see that new row.
        int captchas = TestSupport.db().all("captcha").size();
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > captchas); // a new picture is loaded
        TestSupport.idle();
        type(R.id.edit_regist_check, last("captcha", "code"));
        // The click on view_login leaves the disclaimer unaccepted while every field is valid. The
        // last attempt is therefore refused only on that check, and the screen stays open.
        screen.findViewById(R.id.view_login).performClick();
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意免责声明", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theDisclaimerOpensFromTheForm() {
        screen.findViewById(R.id.txt_Disclaimers).performClick();
        // Robolectric records started activities without launching them. The test builds
        // DisclaimersActivity from the recorded intent and checks that its WebView loaded the
        // bundled asset page.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisclaimersActivity.class.getName(), next.getComponent().getClassName());
        DisclaimersActivity page = Robolectric.buildActivity(DisclaimersActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_content);
        assertEquals("file:///android_asset/disclaimers.html", shadowOf(web).getLastLoadedUrl());
    }
}
