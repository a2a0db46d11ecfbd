/*
 * Tap handler for the avatar of an anonymous question: it shows the anonymous-question toast
 * through the adapter's context and opens no profile.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class AnonymousAvatarClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;

    AnonymousAvatarClickListener(QuestionListAdapter questionListAdapter) {
        this.adapter = questionListAdapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(adapter.context
                , "问题为匿名提问,无法查看提问者信息");
    }
}
