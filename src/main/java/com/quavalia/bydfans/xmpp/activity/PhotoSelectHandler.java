/*
 * Finishes photo selection on the handler's thread. Message 20 dismisses the loading dialog and
 * then either asks the user to pick an image or returns the path list and the trimmed text to the
 * caller and closes.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class PhotoSelectHandler extends Handler {

    final PhotoSelectActivity activity;

    PhotoSelectHandler(PhotoSelectActivity photoselectactivity)
    {
        super();
        activity = photoselectactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // Any other what value is ignored and leaves the loading dialog showing.
        default:
            return;

        case 20: // '\024'
            DialogUtils.dismissLoading();
            break;
        }
        // obj is the ImageListEncoder output from PhotoSelectSubmitThread; when it is empty, a
        // toast appears and the activity stays open.
        if (TextUtils.isEmpty(message.obj.toString()))
        {
            ToastUtils.showToast(activity, activity.getString(R.string.hint_please_select_image));
            return;
        } else
        {
            Intent intent = new Intent();
            intent.putExtra(activity.getString(R.string.intent_key_image_path), message.obj.toString());
            intent.putExtra(activity.getString(R.string.intent_key_content), activity.messageEdit.getText().toString().trim());
            // -1 is Activity.RESULT_OK, so the caller sees a success result that carries both
            // extras.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
    }
}
