/*
 * Any click on the attached view sends the push-message font screen back to the main screen
 * through backToMain.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class PushMessageFontClickListener implements View.OnClickListener {
    final PushMessageFontActivity activity;

    PushMessageFontClickListener(PushMessageFontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToMain();
    }
}
