/*
 * Checks the update path from the splash screen to a finished APK download. setUp stores a
 * 4096-byte file on the test backend and a version row pointing at it, with versionCode 2004,
 * above the 2003 recorded as the version whose guide was seen. The test walks the splash into
 * MainActivity and accepts the offer dialog. It then runs the queued UpdateService and waits until
 * the file exists and the download notification shows its done title. tearDown stops the services
 * and removes the version row, so later tests see no update.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.LoadingActivity;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.service.UpdateService;

import java.io.File;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.BackendServer;

/** A newer version reported at start: the main screen offers it and UpdateService downloads the APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private JSONObject version;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // the app's folders keep the storage of the first test that loaded it, as a device keeps one
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(TApplication.SDCARD_ROOT));
        byte[] apk = new byte[4096];
        String url = BackendServer.saveFile("fans-99.apk", apk);
        // Called again only for the backend's base address. saveFile returns the full address, so
        // cutting off that prefix leaves the path that the version row stores separately from
        // serverUrl.
        String address = TestSupport.backend();
        version = TestSupport.db().insert("version", new JSONObject().put("versionCode", "2004").put("versionName", "9.9")
                .put("type", "0").put("isSure", "0").put("note", "New club pages").put("bytesize", "4096")
                .put("serverUrl", address).put("url", url.substring(address.length())));
        TApplication.updateChecked = false; // not yet offered in this run
        Context context = TApplication.appContext;
        context.getSharedPreferences(context.getString(R.string.spkey_file_isfirstin), Context.MODE_PRIVATE).edit()
                .putInt(context.getString(R.string.spkey_value_isfirstin), 2003).commit(); // the guide of this version was seen
    }

    @After
    public void tearDown() {
        TestSupport.stopServices();
        TestSupport.db().delete("version", version.optLong("id"));
        // versionInfo is static on TApplication; clearing it keeps this run's version out of later
        // tests.
        TApplication.versionInfo = null;
    }

    @Test
    public void theNewVersionIsOfferedAndDownloaded() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        splash.findViewById(R.id.btn_next).performClick();
        TestSupport.waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        TextView message = offer.findViewById(R.id.custom_dialog_message);
        assertEquals("New club pages", message.getText().toString());
        TestSupport.startServices(); // the services the splash and the main screen started
        offer.findViewById(R.id.custom_dialog_btn_1).performClick();
        // peekNextStartedService only reads the queued intent without removing it. The next
        // startServices call is what actually runs UpdateService, since Robolectric records
        // startService without creating the service.
        Intent start = shadowOf(main).peekNextStartedService();
        assertEquals("com.quavalia.bydfans.service.UpdateService", start.getAction());
        TestSupport.startServices();
        assertTrue(TestSupport.isRunning(UpdateService.class));
        String apkUrl = start.getStringExtra(main.getString(R.string.intent_key_apkpath));
        // The file name is the part of the URL after its last '/', placed in DOWNLOAD_DIR.
        File apk = new File(TApplication.DOWNLOAD_DIR, apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
        TestSupport.waitFor(() -> apk.isFile());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress is read from notification 1990052301. Its RemoteViews are inflated into a
        // throwaway FrameLayout, because only the shown title text tells that the download
        // finished.
        TestSupport.waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(1990052301);
            View shown = n.contentView.apply(main, new FrameLayout(main));
            return "下载完成".equals(((TextView) shown.findViewById(R.id.view_download_txt_title)).getText().toString());
        });
        // All 4096 bytes saved in setUp arrived.
        assertEquals(4096, apk.length());
    }
}
