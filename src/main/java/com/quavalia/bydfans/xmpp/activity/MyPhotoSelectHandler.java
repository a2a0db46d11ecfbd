/*
 * Finishes photo selection on the handler's thread. Message 20, which carries the comma-joined
 * paths, dismisses the loading dialog and then either warns about an empty selection or returns
 * the paths and the trimmed text to the caller and closes.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class MyPhotoSelectHandler extends Handler {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectHandler(MyPhotoSelectActivity myphotoselectactivity)
    {
        super();
        activity = myphotoselectactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // Any other what value is ignored and leaves the loading dialog up.
        default:
            return;

        case 20: // '\024'
            DialogUtils.dismissLoading();
            break;
        }
        // obj holds the paths joined by MyPhotoSelectSubmitThread; an empty string means no photo
        // was checked, and the activity stays open.
        if (TextUtils.isEmpty(message.obj.toString()))
        {
            ToastUtils.showToast(activity, activity.getString(R.string.hint_please_select_image));
            return;
        } else
        {
            Intent intent = new Intent();
            intent.putExtra(activity.getString(R.string.intent_key_image_path), message.obj.toString());
            intent.putExtra(activity.getString(R.string.intent_key_content), activity.messageEdit.getText().toString().trim());
            // -1 is Activity.RESULT_OK, so the caller gets a success result that carries both
            // extras.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
    }
}
