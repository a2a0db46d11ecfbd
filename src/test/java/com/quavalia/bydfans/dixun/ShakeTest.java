package com.quavalia.bydfans.dixun;

import static com.quavalia.bydfans.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.dixun.acitvity.RockActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

/** Shake: shaking the phone while another rider shakes shows that rider. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        // the device plays the shake sound
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // Lina shook her phone just now
        Object lina = TestSupport.db().first("user", "username", "lina").get("id");
        TestSupport.db().insert("shake", new JSONObject().put("uid", lina).put("time", System.currentTimeMillis()));
    }

    @Test
    public void aShakeFindsTheOtherRider() {
        RockActivity rock = Robolectric.buildActivity(RockActivity.class).setup().get();
        SensorManager sensors = (SensorManager) rock.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        : org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{18f, 0f, 9.8f}).build());
        TextView nick = (TextView) rock.findViewById(R.id.txt_nick);
        waitFor(() -> "Lina".equals(nick.getText().toString()));
    }
}
