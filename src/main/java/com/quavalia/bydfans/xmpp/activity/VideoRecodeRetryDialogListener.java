/*
 * Answers the overwrite prompt from VideoRecodeButtonListener. For any button index it deletes the
 * existing output file, starts a new recording with the screen kept on, and dismisses the dialog.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

import java.io.File;

class VideoRecodeRetryDialogListener
    implements ConfirmDialog.DialogClickListener {

    final VideoRecodeButtonListener parent;

    VideoRecodeRetryDialogListener(VideoRecodeButtonListener videorecodebuttonlistener)
    {
        parent = videorecodebuttonlistener;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj)
    {
        (new File(parent.activity.outputPath)).delete();
        parent.activity.beginRecording();
        parent.activity.keepScreenOn();
        confirmdialog.dismiss();
    }
}
