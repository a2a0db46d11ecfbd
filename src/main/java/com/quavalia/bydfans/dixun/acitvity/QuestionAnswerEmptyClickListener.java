/*
 * Click listener for the question-answer screen; its onClick body takes no action.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class QuestionAnswerEmptyClickListener implements View.OnClickListener {

    final QuestionAnswerActivity activity;

    QuestionAnswerEmptyClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
