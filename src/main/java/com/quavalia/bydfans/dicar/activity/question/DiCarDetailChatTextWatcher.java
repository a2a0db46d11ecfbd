/*
 * Keeps the chat input within what TextFilter allows and within TApplication.maxChatLength,
 * rewriting the text in place from inside the watcher. Filtering happens in onTextChanged and the
 * length cap in afterTextChanged.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 输入框文本监听：过滤输入内容并限制最大长度。
 */
class DiCarDetailChatTextWatcher implements TextWatcher {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatTextWatcher(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String src = activity.messageEdit.getText().toString();
        String dst = TextFilter.INSTANCE.filter(src);
        if (!src.equals(dst)) {
            // The cursor moves left by the number of removed characters and is clamped to the new
            // text. For example, a cursor at 8 in 10 characters with 2 removed lands at 6.
            int selEndIndex = Selection.getSelectionEnd(activity.messageEdit.getText()) - (src.length() - dst.length());
            activity.messageEdit.setText(dst);
            Editable editable = activity.messageEdit.getText();
            Selection.setSelection(editable, Math.max(0, Math.min(selEndIndex, editable.length())));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = activity.messageEdit.getText();
        int len = editable.length();
        if (len > TApplication.maxChatLength) {
            ToastUtils.showToast(activity.messageEdit.getContext(), activity.getString(R.string.chat_content_length_more));
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // The head is kept and the tail dropped, whatever the cursor position. With a limit of
            // 10 and 12 characters, a cursor at 12 moves to 10, while one at 5 stays at 5.
            String newStr = str.substring(0, TApplication.maxChatLength);
            activity.messageEdit.setText(newStr);
            editable = activity.messageEdit.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }
}
