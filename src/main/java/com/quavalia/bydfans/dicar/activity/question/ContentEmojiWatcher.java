/*
 * Watches the question-detail field. Each change works out the send button again and updates the
 * character counter. It also strips whatever TextFilter removes and then shows the no-emoji
 * warning.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;

class ContentEmojiWatcher implements TextWatcher {
        final DiCarQAAskActivity activity;

        ContentEmojiWatcher(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activity.updateSendButton(activity.carNameText.getText().toString().trim(), activity.questionTypeText.getText().toString().trim(), activity.titleEdit.getText().toString().trim(), s.toString().trim());
            // The counter uses the raw length before filtering, out of 200; a 57-character text
            // shows "57/200".
            activity.numText.setText(s.toString().length() + "/200");
            String content = activity.detailEdit.getText().toString();
            String newContent = TextFilter.INSTANCE.filter(content);
            // The field is rewritten only when the filter changed something; the cursor is then
            // put at the end of the filtered text.
            if (!content.equals(newContent)) {
                activity.detailEdit.setText(ViewUtils.buildEmojiSpan(newContent));
                activity.detailEdit.setSelection(newContent.length());
                ToastUtils.showToast(activity, activity.getString(R.string.news_reply_no_emoji));
            }
        }
    }
