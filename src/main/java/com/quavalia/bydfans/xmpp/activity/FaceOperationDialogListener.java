/*
 * Handles the choice made in the custom-face operation dialog. Button index 0 sends the face into
 * the group chat, and index 1 deletes the face's file and refreshes the face panel. Every choice
 * ends by dismissing the dialog.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.io.File;

class FaceOperationDialogListener implements ConfirmDialog.DialogClickListener {

    /**
     * GroupChatActivity is reached through this listener's activity field.
     */
    final FaceLongClickListener listener;
    final FaceBean face;

    FaceOperationDialogListener(FaceLongClickListener listener, FaceBean face) {
        this.listener = listener;
        this.face = face;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int btnID, Object param) {
        switch (btnID) {
            case 0:
                listener.activity.sendEmojiOrCustom(face);
                break;
            case 1:
                // For custom faces the emoji code is used as a file path. If that file is already
                // gone, no toast or refresh happens.
                File file = new File(face.getEmojiCode());
                if (file.exists()) {
                    file.delete();
                    ToastUtils.showToast(listener.activity, listener.activity.getString(R.string.activity_delete_success));
                    listener.activity.faceView.refresh();
                }
                break;
        }
        // Runs for any index, including ones other than 0 and 1, so the dialog always closes.
        dialog.dismiss();
    }

}
