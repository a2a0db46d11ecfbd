/*
 * Handles the choice made in the operation list shown for a long-pressed custom face. Choice 1
 * deletes the face's file and refreshes the face panel, choice 0 hands the face to the activity's
 * normal face selection, and the dialog is dismissed after either one.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.io.File;

class ChatEmojiMenuListener
    implements ConfirmDialog.DialogClickListener {

    final FaceBean entry;
    final ChatFaceClickListener parent;

    ChatEmojiMenuListener(ChatFaceClickListener chatfaceclicklistener, FaceBean facebean)
    {
        parent = chatfaceclicklistener;
        entry = facebean;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj)
    {
        switch (i)
        {
        case 1: // '\001'
            // For custom faces the emoji code is used as a file path; if that file is already
            // gone, nothing is deleted, toasted or refreshed.
            File file = new File(entry.getEmojiCode());
            if (file.exists())
            {
                file.delete();
                ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.activity_delete_success));
                parent.activity.faceView.refresh();
            }
            break;

        case 0: // '\0'
            parent.activity.handleFaceSelected(entry);
            break;
        }
        // Reached for every index, including ones that match neither case.
        confirmdialog.dismiss();
    }
}
