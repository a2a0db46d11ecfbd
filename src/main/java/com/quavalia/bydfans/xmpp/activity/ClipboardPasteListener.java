/*
 * Pastes clipboard text into the group chat's message box, capping the pasted part at the app's
 * chat length limit. It then re-renders the whole box so emoji codes show as face images, and puts
 * the cursor at the end.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

class ClipboardPasteListener implements ListenerHolder.Callback {
    final GroupChatActivity activity;

    ClipboardPasteListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(clipboardManager.getText())) {
            // Over the limit, a toast warns and only the first maxChatLength characters are
            // appended. With a limit of 500, a 520-character clip adds characters 0 to 499. The
            // cap applies to the clip alone, not to text already in the box.
            if (clipboardManager.getText().length() > TApplication.maxChatLength) {
                ToastUtils.showToast((Context) activity, (Object) activity.getString(R.string.chat_content_length_more));
                CharSequence temp = clipboardManager.getText().subSequence(0, TApplication.maxChatLength);
                activity.messageEdit.append(temp);
            } else {
                activity.messageEdit.append(clipboardManager.getText());
            }
        }

        /** 内容转换 */
        SpannableString spannableString;
        // This runs even when nothing was pasted. If building the spans throws one of the three
        // caught exceptions, the box keeps the plain appended text.
        try {
            spannableString = FaceSpanHelper.buildFaceText(activity, FaceSpanHelper.iconSize, activity.messageEdit.getText().toString(), "\\[emoji_[0-9]{3}\\]");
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
