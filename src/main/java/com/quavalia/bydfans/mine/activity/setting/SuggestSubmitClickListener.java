/*
 * Submits the feedback form on click, but only when the activity's validateInput passes.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.view.View;

/**
 * 点击提交反馈意见
 */
class SuggestSubmitClickListener implements View.OnClickListener {

    private final MySuggestActivity activity;

    SuggestSubmitClickListener(MySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInput()) {
            activity.submitSuggest();
        }
    }
}
