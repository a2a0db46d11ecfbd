/*
 * Watches sensor readings and starts the shake reveal when any axis goes past the threshold. It
 * first closes an open drawer and does nothing while an animation is already running.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class RockShakeSensorListener implements SensorEventListener {

    final RockActivity activity;

    RockShakeSensorListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = values[SensorManager.DATA_X];
        float y = values[SensorManager.DATA_Y];
        float z = values[SensorManager.DATA_Z];
        // A reading passes if any one axis exceeds 14 in magnitude. For example, (3, -15.2, 9.8)
        // passes because |y| is 15.2.
        if (Math.abs(x) > 14 || Math.abs(y) > 14 || Math.abs(z) > 14) {//摇晃检测
            // The isAnimating guard stops repeated readings during one shake from restarting the
            // animation.
            if (!activity.isAnimating) {
                // An open drawer is closed before the reveal starts.
                if (activity.slidingDrawer.isOpened())
                    activity.slidingDrawer.close();
                activity.startRevealAnimation();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
