package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * The "continue asking / answering" label under a row's replies, the same as
 * AnswersLoadClickListener.
 */
class AnswersReloadClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final ViewHolder holder;

    AnswersReloadClickListener(final DicarQaDetailAdapter dicarqadetailadapter,
            final ViewHolder viewholder) {
        adapter = dicarqadetailadapter;
        holder = viewholder;
    }

    @Override
    public void onClick(final View view) {
        adapter.sendAddAnswerBroadcast(holder);
    }
}
