/*
 * Click handler for the submit button; it only delegates to the activity's submitQuestion.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
        final DiCarQAAskActivity activity;

        SubmitClickListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitQuestion();
        }
    }
