/*
 * Click handler whose only step asks PhotoSelectActivity to show its wait dialog, the same action
 * as PhotoSelectSubmitListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class PhotoSelectBackListener implements View.OnClickListener {

    final PhotoSelectActivity activity;

    PhotoSelectBackListener(PhotoSelectActivity photoselectactivity)
    {
        activity = photoselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showWaitDialog();
    }
}
