/*
 * Confirm-dialog handler that dismisses the dialog and closes the recording activity for any
 * button index, and leaves the output file in place.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class VideoRecodeExitDialogListener
    implements ConfirmDialog.DialogClickListener {

    final VideoRecodeActivity activity;

    VideoRecodeExitDialogListener(VideoRecodeActivity videorecodeactivity)
    {
        activity = videorecodeactivity;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj)
    {
        confirmdialog.dismiss();
        activity.finish();
    }
}
