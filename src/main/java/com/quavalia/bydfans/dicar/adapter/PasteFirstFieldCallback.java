/*
 * Pastes clipboard text into the holder's message edit. Text longer than
 * TApplication.maxChatLength is cut to that length with a warning toast. The whole edit text is
 * then rebuilt so emoji codes become image spans, and the cursor goes to the end.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

class PasteFirstFieldCallback implements ListenerHolder.Callback {
    final SignupImageAdapter owner;
    final SignupImageAdapter.ImageGridViewHolder holder;

    PasteFirstFieldCallback(SignupImageAdapter owner, SignupImageAdapter.ImageGridViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCallback() {
        ClipboardManager managerClip = (ClipboardManager) this.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(managerClip.getText())) {
            // The limit is checked against the clip alone. With a limit of 500, a 600-character
            // clip appends its first 500 after whatever is already typed.
            if (managerClip.getText().length() > TApplication.maxChatLength) {
                ToastUtils.showMessage(this.holder.messageEdit.getContext(), "文本超过最大长度");
                this.holder.messageEdit.append(managerClip.getText().subSequence(0, TApplication.maxChatLength));
            } else {
                this.holder.messageEdit.append(managerClip.getText());
            }
        }
        // 插入
        try {
            // Runs even when nothing was pasted, so existing text is re-spanned too. Codes
            // matching the pattern have exactly three digits, such as "[emoji_012]".
            SpannableString mSpannableString = FaceSpanHelper.buildFaceText(owner.context, FaceSpanHelper.iconSize,
                    this.holder.messageEdit.getText().toString(),
                    "\\[emoji_[0-9]{3}\\]");
            this.holder.messageEdit.setText(mSpannableString);
            // Leaves the cursor after the last character so typing continues at the end.
            this.holder.messageEdit.setSelection(this.holder.messageEdit.getText().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
