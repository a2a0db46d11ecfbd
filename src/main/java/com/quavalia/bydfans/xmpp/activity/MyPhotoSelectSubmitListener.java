/*
 * Click handler whose only step asks MyPhotoSelectActivity to show its process dialog, the same
 * action as MyPhotoSelectBackListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class MyPhotoSelectSubmitListener implements View.OnClickListener {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectSubmitListener(MyPhotoSelectActivity myphotoselectactivity)
    {
        activity = myphotoselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showProcessDialog();
    }
}
