/*
 * Routes clicks from the recording screen's buttons: send finishes with the result, cancel asks
 * for confirmation, and start toggles recording. If the output file already exists when recording
 * would start, a dialog handled by VideoRecodeRetryDialogListener asks before it is overwritten.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;

import java.io.File;

class VideoRecodeButtonListener
    implements View.OnClickListener {

    final VideoRecodeActivity activity;

    VideoRecodeButtonListener(VideoRecodeActivity videorecodeactivity)
    {
        activity = videorecodeactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.btn_send: 
            activity.finishWithResult();
            return;

        case R.id.btn_cancel: 
            activity.confirmCancel();
            return;

        case R.id.btn_start: 
            break;
        }
        // While recording is running, the start button acts as stop.
        if (activity.recording)
        {
            activity.stopRecording();
            return;
        }
        if ((new File(activity.outputPath)).exists())
        {
            String warning = activity.getString(R.string.warning_recode_video_cover);
            DialogUtils.showMessageDialog(activity, "", warning, new VideoRecodeRetryDialogListener(this));
            return;
        } else
        {
            // Recording begins first and the screen is kept on afterwards, the same order the
            // retry dialog path uses.
            activity.beginRecording();
            activity.keepScreenOn();
            return;
        }
    }
}
