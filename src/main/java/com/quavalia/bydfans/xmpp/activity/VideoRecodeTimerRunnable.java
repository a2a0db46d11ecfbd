/*
 * Runs one tick of the recording countdown. It lowers countdown by one and shows the output file's
 * size and the remaining time as mm:ss. It then stops recording at zero or reposts itself on the
 * activity's handler a second later.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

class VideoRecodeTimerRunnable implements Runnable {

    final VideoRecodeActivity activity;

    VideoRecodeTimerRunnable(VideoRecodeActivity videorecodeactivity)
    {
        activity = videorecodeactivity;
    }

    @Override
    public void run()
    {
        activity.countdown = activity.countdown - 1;
        DecimalFormat decimalformat = new DecimalFormat("00");
        String s = decimalformat.format((float)(activity.countdown / 60));
        // For example, a countdown of 75 gives minutes 1 and seconds 15, shown as 01:15.
        String s1 = decimalformat.format(activity.countdown % 60.0F);
        activity.sizeView.setText(StringUtils.formatFileSize((new File(activity.outputPath)).length()));
        activity.timeView.setText((new StringBuilder()).append(s).append(":").append(s1).toString());
        if (activity.countdown == 0)
        {
            // Any pending tick is removed before recording stops, so no further decrement runs
            // after zero.
            activity.handler.removeCallbacks(activity.timerTask);
            activity.stopRecording();
            return;
        } else
        {
            activity.handler.postDelayed(activity.timerTask, 1000L);
            return;
        }
    }
}
