/*
 * Text watcher on the ask screen's title that also polices the detail field. On each title change
 * it recomputes the submit button and strips filtered characters and emoji from detailEdit,
 * toasting each time. Afterwards it caps the title at 30 characters.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

class DiCarQAAskTextWatcher implements TextWatcher {
    final DiCarQAAskActivity activity;
    /**
     * Title text as of the latest onTextChanged, used by afterTextChanged for the length test.
     */
    private CharSequence pendingText;
    private int selectionStart;
    private int selectionEnd;
    private final int maxLength = 30;

    DiCarQAAskTextWatcher(DiCarQAAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit state is recomputed on every change, with s as the title value.
        activity.updateSendButton(activity.carNameText.getText().toString().trim(), activity.questionTypeText.getText().toString().trim(), s.toString().trim(), activity.detailEdit.getText().toString().trim());
        this.pendingText = s;
        String src = activity.detailEdit.getText().toString();
        String dst = TextFilter.INSTANCE.filter(src);
        // Runs in two passes: TextFilter first, then StringUtils.removeEmoji on its result. Each
        // rewrite puts the cursor at the end of detailEdit.
        if (!src.equals(dst)) {
            activity.detailEdit.setText(dst);
            activity.detailEdit.setSelection(dst.length());
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_no_emoji));
        }
        String newStr = StringUtils.removeEmoji(dst);
        if (!dst.equals(newStr)) {
            activity.detailEdit.setText(newStr);
            activity.detailEdit.setSelection(newStr.length());
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_no_emoji));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        this.selectionStart = activity.titleEdit.getSelectionStart();
        this.selectionEnd = activity.titleEdit.getSelectionEnd();
        // pendingText is set in onTextChanged first. Over 30, the excess characters before the
        // cursor are removed (from the start when the cursor is nearer to it): typing a 31st at
        // the end drops it.
        if (pendingText.length() > maxLength) {
            // Example: pasting 5 characters at position 3 into 28 gives 33 with the cursor at 8.
            // Excess is 3 and end is 8, so characters 5 to 8 are removed and the cursor lands at
            // 5.
            int excess = s.length() - maxLength;
            // If the cursor is left of excess, end becomes excess: 35 characters with the cursor
            // at 2 lose characters 0 to 5.
            int end = Math.max(this.selectionStart, excess);
            s.delete(end - Math.max(excess, 0), end);
            int tempSelection = end - Math.max(excess, 0);
            activity.titleEdit.setText(s);
            activity.titleEdit.setSelection(tempSelection);
            ToastUtils.showToast(activity, activity.getString(R.string.news_reply_count_commit));
        }
    }
}
