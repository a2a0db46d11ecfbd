/*
 * On click, hides the retry hint and refreshes the question list. QuestionPageCallback.onFail
 * shows that hint when a mode-2 load fails with an empty list.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class HideHintClickListener implements View.OnClickListener {
    final DiCarQuestionAndAnswerView view;

    HideHintClickListener(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.retryText.setVisibility(View.GONE);
        view.listView.refresh();
    }
}
