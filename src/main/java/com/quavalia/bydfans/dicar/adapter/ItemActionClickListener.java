/*
 * Click handler that passes its answer to the adapter's adoptAnswer. The adapter decides what
 * adopting involves, so this class holds no logic of its own.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.dicar.model.AnswerBean;

class ItemActionClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    ItemActionClickListener(final DicarQaDetailAdapter dicarqadetailadapter,
            final AnswerBean answerbean) {
        adapter = dicarqadetailadapter;

        question = answerbean;
    }

    @Override
    public void onClick(final View view) {
        adapter.adoptAnswer(question);
    }
}
