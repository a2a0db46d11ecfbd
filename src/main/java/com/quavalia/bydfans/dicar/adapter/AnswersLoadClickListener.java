package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * Loads the answers of this row, found by its holder's position.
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
        adapter.loadAnswers(adapter.getItem(holder.getPosition()), holder);
    }
}
