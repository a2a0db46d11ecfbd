/*
 * Click handler whose only step asks PhotoSelectActivity to show its wait dialog, the same action
 * as PhotoSelectBackListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class PhotoSelectSubmitListener implements View.OnClickListener {

    final PhotoSelectActivity activity;

    PhotoSelectSubmitListener(PhotoSelectActivity photoselectactivity)
    {
        activity = photoselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showWaitDialog();
    }
}
