/*
 * Click listener with an empty body. Setting it on a view makes that view clickable, so taps on it
 * are consumed there.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final DiCarQuestionAndAnswerView view;

    NoOpClickListener(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void onClick(View v) {
    }
}
