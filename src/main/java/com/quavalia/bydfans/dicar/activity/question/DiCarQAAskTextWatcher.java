package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

class DiCarQAAskTextWatcher implements TextWatcher {
    final DiCarQAAskActivity activity;
    private CharSequence pendingText;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Content is capped at 30 characters.
     */
    private final int maxLength = 30;

    DiCarQAAskTextWatcher(DiCarQAAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit state is recomputed on every change, with s as the content value.
        activity.updateSubmitState(activity.titleEdit.getText().toString().trim(), activity.carModelEdit.getText().toString().trim(), s.toString().trim(), activity.phoneEdit.getText().toString().trim());
        this.pendingText = s;
        String src = activity.contentEdit.getText().toString();
        String dst = TextFilter.INSTANCE.filter(src);
        // Each rewrite moves the cursor to the end, toasts, and re-enters this watcher through
        // setText.
        if (!src.equals(dst)) {
            activity.contentEdit.setText(dst);
            activity.contentEdit.setSelection(dst.length());
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_no_emoji));
        }
        // Emoji removal runs on the filtered text, so both passes apply.
        String newStr = StringUtils.removeEmoji(dst);
        if (!dst.equals(newStr)) {
            activity.contentEdit.setText(newStr);
            activity.contentEdit.setSelection(newStr.length());
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_no_emoji));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        this.selectionStart = activity.contentEdit.getSelectionStart();
        this.selectionEnd = activity.contentEdit.getSelectionEnd();
        // pendingText is set in onTextChanged first. Over 30, the character before the cursor is
        // removed: typing a 31st at the end drops it. Needs selectionStart of at least 1.
        if (pendingText.length() > maxLength) {
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart;
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_count_commit));
        }
    }
}
