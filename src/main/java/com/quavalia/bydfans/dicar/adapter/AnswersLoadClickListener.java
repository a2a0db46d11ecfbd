package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * The "continue asking / answering" label of this row: opens the answer input to follow up on
 * the answer at its holder's position.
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
        adapter.sendAddAnswerBroadcast(holder);
    }
}
