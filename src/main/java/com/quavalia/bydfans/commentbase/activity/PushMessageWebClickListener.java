/*
 * Any click on the attached view calls the web activity's backToMain to return to the main screen.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class PushMessageWebClickListener implements View.OnClickListener {
    final PushMessageWebActivity activity;

    PushMessageWebClickListener(PushMessageWebActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.backToMain();
    }
}
