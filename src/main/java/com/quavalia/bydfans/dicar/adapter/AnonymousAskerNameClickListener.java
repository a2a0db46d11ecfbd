/*
 * Shows a toast saying the question was asked anonymously, so tapping the asker name of a hidden
 * question opens no member page.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class AnonymousAskerNameClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;

    AnonymousAskerNameClickListener(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(adapter.context
                , "问题为匿名提问,无法查看提问者信息");
    }
}
