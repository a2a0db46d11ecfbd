/*
 * Confirm-dialog handler that deletes the recorded output file, dismisses the dialog and closes
 * the recording activity, whatever button index was pressed.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

import java.io.File;

class VideoRecodeDeleteDialogListener
    implements ConfirmDialog.DialogClickListener {

    final VideoRecodeActivity activity;

    VideoRecodeDeleteDialogListener(VideoRecodeActivity videorecodeactivity)
    {
        activity = videorecodeactivity;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj)
    {
        (new File(activity.outputPath)).delete();
        confirmdialog.dismiss();
        // The dialog is dismissed before finish so that it does not outlive its activity's window.
        activity.finish();
    }
}
