/*
 * Carries out the option chosen in the custom-face menu. It inserts the face into the message or
 * deletes the face's file from storage, and in every case it then closes the dialog.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.io.File;

class FaceMenuClickListener
    implements ConfirmDialog.DialogClickListener
{
    final FaceLongClickListener menuOwner;
    final FaceBean face;

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj)
    {
        switch (i)
        {
            case 0:
                menuOwner.activity.appendEmoji(face);
                break;
            case 1:
            {
                // For custom faces the emoji code is used as a file path.
                File file = new File(face.getEmojiCode());
                // When the file is already gone, nothing is deleted, no toast is shown and the
                // face view is not refreshed.
                if (file.exists())
                {
                    file.delete();
                    ToastUtils.showToast(menuOwner.activity, menuOwner.activity.getString(R.string.activity_delete_success));
                    // The refresh reloads the picker so that the deleted face disappears.
                    menuOwner.activity.faceView.refresh();
                }
                break;
            }
            default:
                break;
        }
        // This runs for every index, including unknown ones.
        confirmdialog.dismiss();
    }

    FaceMenuClickListener(FaceLongClickListener facelongclicklistener, FaceBean facebean)
    {
        menuOwner = facelongclicklistener;
        face = facebean;
    }
}
