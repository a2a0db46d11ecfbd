/*
 * Tests the shake feature end to end. setUp stores a recent shake by another user and makes media
 * playback report a duration, so the shake sound can play under Robolectric. The test sends one
 * accelerometer event to RockActivity, waits for the matched rider's nickname, and waits for the
 * local shake record to hold an entry. It then goes from the shake screen's title button through
 * the settings screen to the record list, taking each screen's next started intent, and checks
 * that the first row is her.
 */
package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dixun.acitvity.RockActivity;
import com.quavalia.bydfans.dixun.acitvity.RockManActivity;
import com.quavalia.bydfans.dixun.acitvity.RockSettingActivity;
import com.quavalia.bydfans.util.ChatDataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

/** Shake: shaking the phone while another rider shakes shows that rider, and the record of people I shook with keeps her. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @Before
    public void setUp() throws Exception {
        // A logged-in user is needed because the shake is matched against the server as that user.
        TestSupport.backend();
        TestSupport.login();
        // the device plays the shake sound
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // Lina shook her phone just now
        Object lina = TestSupport.db().first("user", "username", "lina").get("id");
        // The shake is stamped with the current time, so it is still recent when the test shakes
        // moments later. uid is Lina's user id, read from her row.
        TestSupport.db().insert("shake", new JSONObject().put("uid", lina).put("time", System.currentTimeMillis()));
    }

    @Test
    public void aShakeFindsTheOtherRider() {
        // setup() resumes the activity, which registers its sensor listener before the event is
        // sent.
        RockActivity rock = Robolectric.buildActivity(RockActivity.class).setup().get();
        // The shadow of this SensorManager delivers events straight to the listeners registered on
        // it.
        SensorManager sensors = (SensorManager) rock.getSystemService(Context.SENSOR_SERVICE);
        // The event has 18 on the x axis and gravity on z, the jolt the activity must treat as a
        // shake. A new shadow sensor is used when no default accelerometer is registered.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        : org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{18f, 0f, 9.8f}).build());
        // The nickname is filled in only after the server's match comes back, so it is polled, not
        // read once.
        TextView nick = (TextView) rock.findViewById(R.id.txt_nick);
        waitFor(() -> "Lina".equals(nick.getText().toString()));

        // the record of people I shook with lists her
        waitFor(() -> !new ChatDataManager().getRockMenList().isEmpty());
        // The record can be opened only after the wait above, because the local shake list must
        // already hold Lina when the record screen loads.
        rock.findViewById(R.id.title_ll_right).performClick();
        // Each screen is built from the intent the previous screen just started, so the title
        // button must lead to settings and its members button to the record.
        RockSettingActivity settings = Robolectric.buildActivity(RockSettingActivity.class, shadowOf(rock).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btn_rock_members).performClick();
        RockManActivity record = Robolectric.buildActivity(RockManActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) record.findViewById(R.id.list_rock_man);
        // The list loads its rows asynchronously, so the count is polled before row 0 is read.
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lina", ((TextView) row.findViewById(R.id.txt_nick)).getText().toString());
    }
}
