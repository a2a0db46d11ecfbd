/*
 * Watches the question-type text of the ask-question screen. On each change it passes the four
 * trimmed form values to the activity's updateSendButton, so the send button state is worked out
 * again.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

class QuestionTypeWatcher implements TextWatcher {
        final DiCarQAAskActivity activity;

        QuestionTypeWatcher(DiCarQAAskActivity activity) {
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
            // The type value comes from s rather than questionTypeText. The other values are read
            // from the activity's views, in the order car, type, title, detail.
            activity.updateSendButton(activity.carNameText.getText().toString().trim(), s.toString().trim(), activity.titleEdit.getText().toString().trim(), activity.detailEdit.getText().toString().trim());
        }
    }
