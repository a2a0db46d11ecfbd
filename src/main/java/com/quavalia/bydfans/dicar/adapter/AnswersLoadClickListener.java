package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * Hands this row's holder to reloadAnswers. It holds no answer of its own.
 */
class AnswersLoadClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final ViewHolder holder;

    AnswersLoadClickListener(final DicarQaDetailAdapter dicarqadetailadapter,
            final ViewHolder viewholder) {
        adapter = dicarqadetailadapter;

        holder = viewholder;
    }

    @Override
    public void onClick(final View view) {
        adapter.reloadAnswers(holder);
    }
}
