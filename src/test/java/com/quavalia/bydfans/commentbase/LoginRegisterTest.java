/*
 * Drives the login/register activity through its own widgets against the test backend, reading the
 * picture codes and SMS codes the server made back out of the backend's captcha and smscode tables
 * so the forms can be filled in as a user would. setUp builds the activity and takes its two pages
 * by position in the content container, then waits out the loading its start-up began. logIn and
 * register chain the helpers: type fills fields, newPictureCode fetches a fresh code, and quiet is
 * called between steps so no check races a request still loading. Outcomes are read from the
 * activity's result, toasts, the app-wide TApplication.userInfo and the backend's rows.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.StatusCode;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login / register screen: log in with name and password, register with picture and SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * Rebuilt for each test by setUp, so no test sees another's screen state.
     */
    private LoginOrRegistActivity screen;
    /**
     * Child 0 of the content container. Looking fields up inside this page matters because both
     * pages use the id btn_login, and a lookup on the whole screen could land on the wrong one.
     */
    private View loginPage;
    /**
     * Child 1 of the content container.
     */
    private View registPage;

    @Before
    public void setUp() {
        TestSupport.backend();
        screen = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        ViewGroup pages = screen.findViewById(R.id.fl_content_container);
        loginPage = pages.getChildAt(0);
        registPage = pages.getChildAt(1);
        // Lets each test begin with no request in flight from the screen's own start-up.
        quiet();
    }

    /** Waits until no request is loading (the loading dialog is gone). */
    private static void quiet() {
        // A null dialog counts as idle as well as a hidden one, so this returns at once when
        // nothing has loaded yet.
        TestSupport.waitFor(() -> ProgressDialogUtil.dialog == null || !ProgressDialogUtil.dialog.isShowing());
        TestSupport.idle();
    }

    /** Taps the picture code for a new one and returns the code the server made for it. */
    private String newPictureCode(View page, int imageId) {
        // Counting rows before the click lets the wait below tell a row made by this tap from one
        // left by an earlier request.
        int before = TestSupport.db().all("captcha").size();
        page.findViewById(imageId).performClick();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > before);
        quiet();
        // The newest row is the one whose appearance the wait above saw.
        return last("captcha", "code");
    }

    private static String last(String table, String field) {
        List<JSONObject> rows = TestSupport.db().all(table);
        // Throws on an empty table, since the index would be -1. optString gives an empty string
        // when the row lacks the field.
        return rows.get(rows.size() - 1).optString(field);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private void logIn(String name, String password) {
        type(loginPage, R.id.edit_login_id, name);
        type(loginPage, R.id.edit_login_password, password);
        // The picture code is fetched right before the click, so it is the code for the image now
        // on screen.
        type(loginPage, R.id.edit_login_check, newPictureCode(loginPage, R.id.img_login_check_code));
        loginPage.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logInWithNameAndPassword() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        logIn(name, "secret1");
        // The reply arrives asynchronously, so finishing is polled for before the result code and
        // the app-wide user are checked.
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(name, TApplication.userInfo.getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        logIn(name, "wrong99");
        // The toast comes from the server's reply and is polled for; the page must stay open
        // afterwards.
        TestSupport.waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedOnScreen() {
        // Neither check needs the server, so each toast is read straight after its click with no
        // wait. With both fields empty the name check fires first; once a name is typed the
        // password check fires.
        type(loginPage, R.id.edit_login_id, "");
        type(loginPage, R.id.edit_login_password, "");
        loginPage.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(loginPage, R.id.edit_login_id, "someone");
        loginPage.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aQuickShortSwipeToTheLeftTurnsToTheRegisterPage() {
        View root = screen.getWindow().getDecorView();
        int width = root.getWidth();
        int[] at = new int[2];
        loginPage.getLocationInWindow(at);
        // The gesture starts at 70% of the window width and 10 pixels below the top of the login
        // page, so the touch lands inside that page.
        float x = width * 0.7f;
        float y = at[1] + 10;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 10 ms apart, each width/20 further left. On a 480-pixel-wide window x goes
        // 336, 312, 288, 264, 240, 216.
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - width / 20f * i, y, 0));
        }
        // The lift comes at width/4 left of the start, 60 ms after the down event; on a 480-pixel
        // window that is x = 216. The short time and distance make it the quick, short swipe the
        // test is named for.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - width / 4f, y, 0));
        // The title changing to the register label is taken as the sign that the register page is
        // showing.
        assertEquals("注册", ((TitleView) screen.findViewById(R.id.title_login_and_regist)).getTxt_title_name().getText().toString());
    }

    /** Registers a new user with a name and password on the register page and waits until the app holds that user. */
    private void register(String name, String mobile) {
        ((TitleView) screen.findViewById(R.id.title_login_and_regist)).getLl_title_right().performClick();
        quiet();// the register page loads its picture code when it opens
        type(registPage, R.id.edit_telephone_number, mobile);
        type(registPage, R.id.edit_regist_check, newPictureCode(registPage, R.id.img_regist_check_code));
        // The SMS request needs the phone number and picture code already typed. The remark text
        // becoming visible is the sign the code was sent, after which the newest smscode row holds
        // it.
        registPage.findViewById(R.id.btn_get_regist_test_code).performClick();
        TestSupport.waitFor(() -> registPage.findViewById(R.id.txt_remark_code).getVisibility() == View.VISIBLE);
        type(registPage, R.id.edit_regist_test_code, last("smscode", "code"));
        registPage.findViewById(R.id.ckb_personal).performClick();
        type(registPage, R.id.edit_regist_name, name);
        type(registPage, R.id.edit_password, "secret1");
        // Looked up inside registPage because the login page uses the same button id.
        registPage.findViewById(R.id.btn_login).performClick();
        // Registration counts as done once the app-wide user info carries the new name.
        TestSupport.waitFor(() -> name.equals(TApplication.userInfo.getUserName()));
    }

    @Test
    public void registerWithPictureAndSmsCodesThenLoggedInAsThatUser() {
        String name = TestSupport.newUserName();
        String mobile = TestSupport.newMobile();
        register(name, mobile);
        assertEquals(mobile, TApplication.userInfo.getPhoneNum());
        assertTrue(screen.isFinishing());
        // Confirms the backend also stored the number on the new user's row.
        assertEquals(mobile, TestSupport.db().first("user", "username", name).optString("mobile"));
    }

    @Test
    public void afterRegisteringTheNextStartLogsIntoChat() {
        register(TestSupport.newUserName(), TestSupport.newMobile());
        // the app starts again: a new IM service, and the user read back from the local store
        NimStandIn.reset();
        TApplication.userInfo = UserSession.getCurrentUser();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Chat login is started from the loading screen, so the test polls the IM client's status
        // until it reaches LOGINED.
        TestSupport.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    @Test
    public void anAccountWithoutAPhoneCompletesItsNumberBeforeLoggingIn() {
        String name = TestSupport.newUserName();
        // An empty mobile gives an account without a phone number.
        TestSupport.register(name, "secret1", "");
        logIn(name, "secret1");
        // Instead of finishing, login starts CompletePhoneActivity for a result. Peeking detects
        // that without consuming it, and the next line then takes it.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CompletePhoneActivity.class.getName(), ask.getComponent().getClassName());

        int before = TestSupport.db().all("captcha").size();
        // Built from the exact intent login sent, so it receives whatever extras login put in it.
        // It requests its own picture code on start, which is why the captcha row count is
        // compared.
        CompletePhoneActivity complete = Robolectric.buildActivity(CompletePhoneActivity.class, ask).setup().get();
        TestSupport.waitFor(() -> TestSupport.db().all("captcha").size() > before);
        TestSupport.idle();
        String mobile = TestSupport.newMobile();
        type(complete.getWindow().getDecorView(), R.id.edit_login_phone_number, mobile);
        type(complete.getWindow().getDecorView(), R.id.edit_login_phone_check, last("captcha", "code"));
        complete.findViewById(R.id.btn_get_test_code).performClick();
        TestSupport.waitFor(() -> complete.findViewById(R.id.txt_remark_code).getVisibility() == View.VISIBLE);
        type(complete.getWindow().getDecorView(), R.id.edit_login_test_code, last("smscode", "code"));
        complete.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> complete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        // The completed number comes back in the complete_phone extra.
        assertEquals(mobile, shadowOf(complete).getResultIntent().getStringExtra("complete_phone"));

        // Robolectric does not pass results between the two activities, so the result is handed to
        // the login screen here; only then does it finish as logged in.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, shadowOf(complete).getResultIntent());
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals(name, TApplication.userInfo.getUserName());
    }
}
