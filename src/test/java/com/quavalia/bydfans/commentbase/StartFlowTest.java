/*
 * Follows app start from the splash screen. splashLeadsTo taps skip, waits for the splash to
 * finish and returns the intent it started: the guide or the main screen. One test runs the splash
 * twice to show the guide only on the first run. Two tests seed the user-info preferences with
 * auto-login credentials and check whether the splash ends logged in. The last checks that the
 * login screen then shows the server's picture code. Preferences written during a test stay in
 * place across splashLeadsTo calls, which the second splash run relies on.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.GuideActivity;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Splash -> guide (first run) -> main screen; auto-login with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Opens the splash, taps "skip" and returns the screen it opens once config and login are done. */
    private Intent splashLeadsTo() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        splash.findViewById(R.id.btn_next).performClick();
        // Skip does not end the splash at once, so its finishing is polled for.
        TestSupport.waitFor(() -> splash.isFinishing());
        // Consumes the started intent; null if the splash finished without starting anything.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMainAndLaterRunsGoStraightToMain() {
        Intent next = splashLeadsTo();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next).setup();
        ViewPager pager = guide.get().findViewById(R.id.viewpager_guide);
        Button enter = guide.get().findViewById(R.id.btn_enjoy);
        // Four pages. The enter button stays gone until the last one, index 3, is current.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals("立即体验", enter.getText().toString());
        enter.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());

        // the guide is shown once per version
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void splashLogsInWithTheSavedAccount() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        Context context = TApplication.appContext;
        // The auto-login flag, saved name and password go in the user-info preferences file.
        // commit writes synchronously, so the splash built next reads them.
        context.getSharedPreferences(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.spkey_value_isautologin), true)
                .putString(context.getString(R.string.spkey_value_username), name)
                .putString(context.getString(R.string.spkey_value_password), "secret1").commit();

        assertNotNull(splashLeadsTo());
        // The user info is polled for rather than read at once.
        TestSupport.waitFor(() -> name.equals(TApplication.userInfo.getUserName()));
        // A successful auto-login also sets the islogin flag in the same file.
        assertTrue(context.getSharedPreferences(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.spkey_value_islogin), false));
    }

    @Test
    public void aSavedAccountWithAWrongPasswordStartsAsTourist() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        Context context = TApplication.appContext;
        // Same setup, but the saved password does not match the registered one.
        context.getSharedPreferences(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.spkey_value_isautologin), true)
                .putString(context.getString(R.string.spkey_value_username), name)
                .putString(context.getString(R.string.spkey_value_password), "changed").commit();

        assertNotNull(splashLeadsTo());
        // After the failed auto-login the app-wide user is not the saved name, and islogin is
        // false or absent, since it is read with a default of false.
        assertTrue(!name.equals(TApplication.userInfo.getUserName()));
        assertTrue(!context.getSharedPreferences(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.spkey_value_islogin), false));
    }

    @Test
    public void afterTheStartTheLoginShowsTheServersPictureCode() {
        splashLeadsTo(); // a first start clears the app's old folders
        // Built only after the splash run, so its picture-code load comes after the start-up's
        // folder clearing.
        LoginOrRegistActivity login = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        ImageView code = ((ViewGroup) login.findViewById(R.id.fl_content_container)).getChildAt(0)
                .findViewById(R.id.img_login_check_code);
        // the server's 120x40 picture, not the 32x32 placeholder shown when it could not be kept
        TestSupport.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 120);
    }
}
