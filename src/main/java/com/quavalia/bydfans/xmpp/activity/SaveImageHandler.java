/*
 * Shows the outcome of SaveImageTask on the image browse screen. Message 10 is the success toast
 * and 11 the failure toast. Message 16 toasts the text the task put in the message object, which
 * it sends for saves with a nonzero mode.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class SaveImageHandler extends Handler {

    final ImageBrowseActivity activity;

    SaveImageHandler(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    @Override
    public void handleMessage(Message message) {


        switch (message.what) {

            case 10:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.save_img_success));
                break;
            case 11:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.save_img_fail));
                break;
            case 16:
                // Case 16 needs a non-null obj, since calling toString on null would throw.
                ToastUtils.showToast(this.activity, message.obj.toString());
                break;
            default:
                break;
        }
    }
}
