/*
 * Click handler on the default view that reloads questions only when the view's tag is 2.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class QuestionAnswerRetryClickListener implements View.OnClickListener {

    final QuestionAnswerActivity activity;

    QuestionAnswerRetryClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed here, so a view whose tag is null throws NullPointerException.
        if ((Integer) activity.defaultView.getTag() == 2) {
            activity.loadQuestions();
        }
    }
}
