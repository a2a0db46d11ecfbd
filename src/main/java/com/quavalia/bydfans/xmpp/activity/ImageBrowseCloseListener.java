/*
 * Closes the image browser. RESULT_OK is reported to the caller only when the activity's
 * hasChanges flag is set; otherwise no result is set here before finishing.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.app.Activity;
import android.view.View;

class ImageBrowseCloseListener implements View.OnClickListener {
    final ImageBrowseActivity activity;

    ImageBrowseCloseListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.hasChanges) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
