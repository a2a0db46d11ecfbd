/*
 * Checks what the app does when the IM session reports a sign-in elsewhere. setUp logs a new user
 * in through TestSupport, logs the IM client in under the user's city code, builds the main screen
 * and creates its services; tearDown destroys them and puts back BaseActivity's and TApplication's
 * flags. One test sees the notice on the main screen after a message that posts no notification;
 * the other answers the notice on a sub-screen and checks that main opens the login screen,
 * selects home and lets a later screen stay open.
 */
package com.quavalia.bydfans.commentbase;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.mine.activity.setting.AboutActivity;
import com.quavalia.bydfans.mine.activity.setting.MineSetActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Signed in elsewhere: the notice on the screen in front, and what the main screen does after it. */
@RunWith(RobolectricTestRunner.class)
public class KickOutTest {

    private UserInfoBean me;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        NimStandIn.reset();
        TestSupport.backend();
        me = TestSupport.login();
        // The user's city code serves as the IM account, and the message in the first test is
        // addressed to that same value.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getCityCode(), "token"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.startServices();
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
        // statics that outlive the test
        BaseActivity.needFinish = false;
        BaseActivity.needGoLogin = false;
        BaseActivity.isBaseActToFront = true;
        TApplication.isInBackground = false;
    }

    /** The user opens a screen from the main screen and comes back to it. */
    private void openAndCloseASubScreen() {
        // This is the order in which the OS moves to a screen and back: main pauses, the
        // sub-screen shows and pauses, main resumes, then the sub-screen stops and is destroyed.
        main.pause();
        ActivityController<MineSetActivity> settings = Robolectric.buildActivity(MineSetActivity.class).setup();
        settings.pause();
        main.resume();
        settings.stop().destroy();
    }

    @Test
    public void onTheMainScreenAMessageDoesNotNotifyAndBeingSignedInElsewhereIsShown() throws Exception {
        // The checks then run on a main screen that has been resumed after a trip away.
        openAndCloseASubScreen();

        ContactBean friend = new ContactBean();
        friend.setUserJid("yx-kick-friend");
        friend.setAccount("yx-kick-friend");
        friend.setNickName("Lina");
        // The sender is put in the app's contact list so the message comes from a known friend;
        // TestSupport.backend empties this list for the next test.
        TApplication.dixunContacts.add(friend);
        JSONObject message = new JSONObject().put("m_type", "1").put("m_body", "Hi").put("m_nick", "Lina");
        NimStandIn.receiveMessage("yx-kick-friend", me.getCityCode(), SessionTypeEnum.P2P, message.toString());
        // idle gives the message about 300 ms to be handled, so an empty list then shows that no
        // notification was posted while main is in front.
        TestSupport.idle();
        NotificationManager manager = (NotificationManager) TApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        NimStandIn.kickOut(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice must carry the app's warning_out_login string.
        assertEquals(main.get().getString(R.string.warning_out_login),
                ((TextView) notice.findViewById(R.id.custom_dialog_message)).getText().toString());
    }

    @Test
    public void signedInElsewhereOnASubScreenLogInAgainOpensTheLoginAndLaterScreensStayOpen() {
        // The mine tab is chosen first, so the later check that home is checked shows main
        // switched tabs after the kick-out.
        main.get().findViewById(R.id.radio_mine).performClick();
        main.pause();
        ActivityController<MineSetActivity> settings = Robolectric.buildActivity(MineSetActivity.class).setup();

        // The kick-out comes while main is paused and the settings screen is in front.
        NimStandIn.kickOut(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Tapping the dialog's first button must finish the settings screen at once, before main
        // resumes.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_1).performClick();
        assertTrue(settings.get().isFinishing());
        settings.pause();
        main.resume();
        settings.stop().destroy();
        // After settings is destroyed and main resumed, idle lets main handle what the notice left
        // it to do.
        TestSupport.idle();

        // Main, not the finished settings screen, is the one that starts the login screen.
        assertEquals(LoginOrRegistActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.get().findViewById(R.id.radio_home)).isChecked());
        main.pause();
        // A screen opened after all this must not finish itself, so no flag left by the kick-out
        // closes later screens.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(about.isFinishing());
    }
}
