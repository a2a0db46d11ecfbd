/*
 * Pastes clipboard text into the live chat input and then re-renders the whole input so that face
 * codes appear as images.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

class PasteTask
    implements ListenerHolder.Callback
{
    final OnLiveActivity activity;

    @Override
    public void onCallback()
    {
        ClipboardManager clipboardmanager = (ClipboardManager) activity.getSystemService("clipboard");
        // An empty or missing clipboard skips the paste, but the re-render below still runs.
        if (!TextUtils.isEmpty(clipboardmanager.getText()))
        {
            // Only the clipboard length is checked against the limit, not the text already in the
            // box. For example, with a limit of 100, a 150-character clip adds its first 100
            // characters and shows a toast.
            if (clipboardmanager.getText().length() > TApplication.maxChatLength)
            {
                ToastUtils.showToast(activity, activity.getString(R.string.chat_content_length_more));
                activity.messageEdit.append(clipboardmanager.getText().subSequence(0, TApplication.maxChatLength));
            } else
            {
                activity.messageEdit.append(clipboardmanager.getText());
            }
        }
        try
        {
            // The entire current input is rebuilt as face spans at FaceSpanHelper.iconSize, and
            // the cursor is then moved to the end.
            SpannableString spannablestring = FaceSpanHelper.buildFaceText(activity, FaceSpanHelper.iconSize, activity.messageEdit.getText().toString(), "");
            activity.messageEdit.setText(spannablestring);
            activity.messageEdit.setSelection(activity.messageEdit.getText().length());
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    PasteTask(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
