/*
 * Robolectric test of VideoRecodeActivity. setUp sets up the backend and a login, then registers a
 * back camera and a camcorder profile for it, so the activity has hardware to open. The test
 * presses btn_start twice, checks that its label switches between the stop and start strings, then
 * presses btn_send. It checks that the activity finishes with RESULT_OK and returns a path ending
 * in ".t".
 */
package com.quavalia.bydfans.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.widget.Button;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.xmpp.activity.VideoRecodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/** Video recording: start, stop, and the recorded file is handed back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        // the device has a back camera that records 640x480
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Arguments in order: duration 10, quality, file format 2, video codec 2, video bitrate
        // 1000000, 30 fps, 640x480, audio codec 3, audio bitrate 96000, 44100 Hz, 1 channel; the
        // camera id 0 matches the CameraInfo above.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
    }

    @Test
    public void aRecordingIsHandedBack() {
        VideoRecodeActivity record = Robolectric.buildActivity(VideoRecodeActivity.class).setup().get();
        Button start = (Button) record.findViewById(R.id.btn_start);
        start.performClick();
        assertEquals(record.getString(R.string.activity_video_record_stop), start.getText().toString());
        start.performClick();
        assertEquals(record.getString(R.string.activity_video_record_start), start.getText().toString());

        record.findViewById(R.id.btn_send).performClick();
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        assertTrue(shadowOf(record).getResultIntent().getStringExtra(record.getString(R.string.intent_key_video)).endsWith(".t"));
    }
}
