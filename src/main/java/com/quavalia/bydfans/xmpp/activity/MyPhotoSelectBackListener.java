/*
 * Click handler whose only step asks MyPhotoSelectActivity to show its process dialog, the same
 * action as MyPhotoSelectSubmitListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class MyPhotoSelectBackListener implements View.OnClickListener {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectBackListener(MyPhotoSelectActivity myphotoselectactivity)
    {
        activity = myphotoselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showProcessDialog();
    }
}
