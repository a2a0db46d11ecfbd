/*
 * Click handler whose only step asks the recording activity to confirm cancellation, the same as
 * the cancel case in VideoRecodeButtonListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class VideoRecodeCancelListener
    implements View.OnClickListener {

    final VideoRecodeActivity activity;

    VideoRecodeCancelListener(VideoRecodeActivity videorecodeactivity)
    {
        activity = videorecodeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.confirmCancel();
    }
}
