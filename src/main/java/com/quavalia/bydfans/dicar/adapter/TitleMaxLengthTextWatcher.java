/*
 * Keeps the holder's content edit within TApplication.maxChatLength after each change and copies
 * its trimmed text into the item's title. Over-long text is cut with a warning toast, and the
 * cursor is clamped into the shorter text.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.ToastUtils;

class TitleMaxLengthTextWatcher implements TextWatcher {
    final SignupImageAdapter owner;
    final SignupImageAdapter.ImageGridViewHolder holder;
    final UploadImageBean item;

    TitleMaxLengthTextWatcher(SignupImageAdapter owner, SignupImageAdapter.ImageGridViewHolder holder, UploadImageBean item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the content edit itself, not the editable passed in.
        Editable mEditable = holder.contentEdit.getText();
        int len = mEditable.length();
        if (len > TApplication.maxChatLength) {
            ToastUtils.showMessage(holder.contentEdit.getContext(), "文本超过最大长度");
            int selEndIndex = Selection.getSelectionEnd(mEditable);
            String str = mEditable.toString();
            //截取新字符串
            String newStr = str.substring(0, TApplication.maxChatLength);
            // For example, a limit of 500 and 503 characters with the cursor at the end: the text
            // is cut to 500 and the cursor moves from 503 to 500. If this watcher is on the
            // content edit, setText runs it again, and that pass finds exactly the limit and only
            // updates the title.
            holder.contentEdit.setText(newStr);
            mEditable = holder.contentEdit.getText();

            int newLen = mEditable.length();
            if (selEndIndex > newLen) {
                selEndIndex = mEditable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(mEditable, selEndIndex);
        }
        // Surrounding spaces are trimmed from the stored title but stay in the edit.
        String str = holder.contentEdit.getText().toString().trim();
        item.setTitle(str);
    }
}
