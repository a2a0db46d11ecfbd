/*
 * Robolectric tests of SMS login for an unknown phone, started from the mine tab and followed by
 * the account completion screen. Each test starts on the login screen and drives the phone tab
 * with a picture code and then an SMS code, both read back from the test database. It then either
 * names a new account or binds the phone to an existing account by password. Started activities
 * are only recorded, so the helpers build each one from its intent and wait for the progress
 * dialog to close between steps.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.info.MineCompleteInfoActivity;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.UserSession;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the mine tab, a guest with a new phone logs in by SMS code, then names its new account or binds to an existing one. */
@RunWith(RobolectricTestRunner.class)
public class MineCompleteAccountTest {
    private LoginOrRegistActivity login;
    private View loginPage;

    @Before
    public void setUp() {
        TestSupport.backend();
        openLogin();
    }

    /** A guest taps the mine tab's header: the login screen opens. */
    private void openLogin() {
        // header() returns the activity opened by the guest's header tap, and the first child of
        // its content container is the login page that holds the phone form.
        login = new MineTab().header();
        loginPage = ((ViewGroup) login.findViewById(R.id.fl_content_container)).getChildAt(0);
        quiet();
    }

    private static void quiet() {
        // The check passes when no dialog was ever made and when the last one has closed; idling
        // afterwards lets posted UI work land before the next input.
        TestSupport.waitFor(() -> ProgressDialogUtil.dialog == null || !ProgressDialogUtil.dialog.isShowing());
        TestSupport.idle();
    }

    private static String last(String table, String field) {
        List<JSONObject> rows = TestSupport.db().all(table);
        // Takes the newest row, because the code just issued is stored last; an empty table would
        // throw here, so callers first wait for their request to finish.
        return rows.get(rows.size() - 1).optString(field);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Phone login on the login screen: picture code, SMS code, log in. */
    private void smsLogin(String mobile) {
        // Counting the captcha rows before the click lets the wait below tell a freshly issued
        // picture code from older ones.
        int captchas = TestSupport.db().all("captcha").size();
        loginPage.findViewById(R.id.radio_login_number).performClick();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > captchas);
        quiet();
        type(loginPage, R.id.edit_login_phone_number, mobile);
        type(loginPage, R.id.edit_login_phone_check, last("captcha", "code"));
        loginPage.findViewById(R.id.btn_get_test_code).performClick();
        // The remark shows once the SMS request has succeeded, so by then the smscode table holds
        // this phone's code.
        TestSupport.waitFor(() -> loginPage.findViewById(R.id.txt_remark_code).getVisibility() == View.VISIBLE);
        quiet();
        type(loginPage, R.id.edit_login_test_code, last("smscode", "code"));
        loginPage.findViewById(R.id.btn_login).performClick();
    }

    /** The completion screen that a login of a new phone opened. */
    private MineCompleteInfoActivity completeScreen() {
        // The wait only peeks and leaves the intent queued; getNextStartedActivity then consumes
        // it, so later waits see only newer starts.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MineCompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the form's views exist and its startup
        // requests have been sent before quiet() waits on them.
        MineCompleteInfoActivity screen = Robolectric.buildActivity(MineCompleteInfoActivity.class, next).setup().get();
        quiet();
        return screen;
    }

    /**
     * The login ends on the main screen; the prefs are written on the login's own thread up to
     * then, so a test ends only after it (else they land in the next test's fresh prefs).
     */
    private static void waitForMain(Activity complete) {
        TestSupport.waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPhoneNamesItsAccountThenLogsInAsIt() {
        String mobile = TestSupport.newMobile();
        smsLogin(mobile);
        MineCompleteInfoActivity complete = completeScreen();
        View form = complete.getWindow().getDecorView();
        // The prefilled name is a fixed prefix plus the phone's last four digits; for example, a
        // mobile ending in 1234 gives a name that starts with that prefix followed by 1234.
        assertTrue(((TextView) form.findViewById(R.id.edit_new_username)).getText().toString()
                .startsWith("byd" + mobile.substring(mobile.length() - 4)));

        String name = TestSupport.newUserName();
        form.findViewById(R.id.radio_new_acount).performClick();
        type(form, R.id.edit_new_username, name);
        form.findViewById(R.id.btn_login).performClick();
        waitForMain(complete);
        assertEquals(name, TApplication.userInfo.getUserName());
        assertEquals(mobile, TApplication.userInfo.getPhoneNum());

        UserSession.logout();// as the profile's log out does; the same phone then logs in again
        openLogin();
        smsLogin(mobile);
        // Now that the phone has an account, login finishes the login screen with RESULT_OK
        // instead of opening the completion screen.
        TestSupport.waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(name, TApplication.userInfo.getUserName());
    }

    @Test
    public void aTakenNameIsSuggestedAndAnExistingAccountNeedsItsPassword() {
        String name = TestSupport.newUserName();
        // The taken name is registered under a different phone, so the new mobile cannot match
        // that account.
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        String mobile = TestSupport.newMobile();
        smsLogin(mobile);
        MineCompleteInfoActivity complete = completeScreen();
        View form = complete.getWindow().getDecorView();

        form.findViewById(R.id.radio_new_acount).performClick();
        type(form, R.id.edit_new_username, name);
        form.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> form.findViewById(R.id.view_suggest).getVisibility() == View.VISIBLE);
        // The suggestion appends 1 to the taken name; a name "abc" would be suggested as "abc1".
        assertEquals(name + "1", ((TextView) form.findViewById(R.id.txt_suggest_name)).getText().toString());

        form.findViewById(R.id.radio_login).performClick();
        type(form, R.id.edit_login_user, name);
        type(form, R.id.edit_login_password, "wrong99");
        form.findViewById(R.id.btn_login).performClick();
        // With the wrong password only a toast shows and the form stays open, so the password can
        // be typed again in the same form.
        TestSupport.waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.edit_login_password, "secret1");
        form.findViewById(R.id.btn_login).performClick();
        waitForMain(complete);
        assertEquals(name, TApplication.userInfo.getUserName());
        assertEquals(mobile, TApplication.userInfo.getPhoneNum());
        // Binding reuses the existing account, so exactly one user row carries the new mobile and
        // no second account was created.
        assertEquals(1, TestSupport.db().where("user", "mobile", mobile).size());
    }
}
