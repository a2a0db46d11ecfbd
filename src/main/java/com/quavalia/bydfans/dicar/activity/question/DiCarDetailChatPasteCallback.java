/*
 * Pastes clipboard text into the chat input and redraws emoji tokens as images. The clip is capped
 * at TApplication.maxChatLength before it is appended. The whole input text is then rebuilt into a
 * spannable, and the cursor is placed at the end.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

/**
 * 粘贴回调：把剪贴板文本追加到输入框并解析表情。
 */
class DiCarDetailChatPasteCallback implements ListenerHolder.Callback {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatPasteCallback(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(clipboard.getText())) {
            // Only the clip is measured, not the clip plus the existing text. With a limit of 10,
            // a 15-character clip appends its first 10 after the toast.
            if (clipboard.getText().length() > TApplication.maxChatLength) {
                ToastUtils.showMessage(activity, activity.getString(R.string.chat_content_length_more));
                activity.messageEdit.append(clipboard.getText().subSequence(0, TApplication.maxChatLength));
            } else {
                activity.messageEdit.append(clipboard.getText());
            }
        }
        // The rebuild runs even when the clipboard is empty. If it throws one of the caught
        // exceptions, setText is skipped and the input keeps the plain appended text.
        try {
            SpannableString spannableString = FaceSpanHelper.buildFaceText(activity, FaceSpanHelper.iconSize, activity.messageEdit.getText().toString(), "\\[emoji_[0-9]{3}\\]");
            activity.messageEdit.setText(spannableString);
            activity.messageEdit.setSelection(activity.messageEdit.getText().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
