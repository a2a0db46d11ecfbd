/*
 * Checks the work the app does off screen: the splash starts the location and contact sync
 * services, and a broadcast to NotifiReceiver logs in the account saved in the prefs and starts
 * the chat service. Services exist only once TestSupport.startServices creates them; tearDown
 * destroys them and clears bydfans.location so neither reaches the next test.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.configs.NotifiReceiver;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.service.ContacterSyncService;
import com.quavalia.bydfans.service.LocationService;
import com.quavalia.bydfans.xmpp.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What runs behind the screens: the splash's location and contact services, and the background login. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
        System.clearProperty("bydfans.location");
    }

    @Test
    public void theSplashStartsLocationAndContactSyncAndTheLocationFillsTheUsersCity() {
        // The location service reads this property; the test then expects the city 深圳 and province
        // 广东, the names given here without their last character.
        System.setProperty("bydfans.location", "22.5431,114.0579,深圳市,广东省,福田区");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Robolectric only records services the splash starts, so they are created here before
        // isRunning can report them.
        TestSupport.startServices();
        assertTrue(TestSupport.isRunning(LocationService.class));
        assertTrue(TestSupport.isRunning(ContacterSyncService.class));
        TestSupport.waitFor(() -> "深圳".equals(TApplication.userInfo.getCity()));
        assertEquals("广东", TApplication.userInfo.getProvince());
        splash.finish();
    }

    @Test
    public void theBackgroundLoginSignsInTheSavedAccountAndStartsChat() {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret1", TestSupport.newMobile());
        Context context = TApplication.appContext;
        // TestSupport.backend leaves userInfo with no name, so the wait below ends only once the
        // receiver's login fills in this saved user.
        context.getSharedPreferences(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.spkey_value_username), name)
                .putString(context.getString(R.string.spkey_value_password), "secret1").commit();

        new NotifiReceiver().onReceive(context, new Intent(context, NotifiReceiver.class));
        TestSupport.waitFor(() -> name.equals(TApplication.userInfo.getUserName()));
        Application app = (Application) context;
        // The chat service is only peeked at and never created, so tearDown has nothing of it to
        // destroy.
        TestSupport.waitFor(() -> {
            Intent service = shadowOf(app).peekNextStartedService();
            return service != null && ChatService.class.getName().equals(service.getComponent().getClassName());
        });
    }
}
