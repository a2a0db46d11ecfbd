/*
 * Toggles the follow-up replies under one answer row. If the answer is not marked expanded, it
 * shows the container and asks the adapter to load the replies. Otherwise it clears the replies,
 * hides the container and restores the label that counts the hidden replies.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.AnswerBean;

class AnswersToggleClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final LinearLayout container;

    final ViewHolder holder;

    final AnswerBean question;

    AnswersToggleClickListener(final DicarQaDetailAdapter dicarqadetailadapter, final AnswerBean answerbean, final LinearLayout linearlayout, final ViewHolder viewholder) {
        adapter = dicarqadetailadapter;
        question = answerbean;
        container = linearlayout;
        holder = viewholder;
    }

    @Override
    public void onClick(final View view) {
        // The row only counts as expanded once loading succeeds, because the expanded flag is set
        // by the load task and not here.
        if (!question.isChecked()) {
            container.setVisibility(View.VISIBLE);
            adapter.loadAnswers(question, holder);
            return;
        }
        // Clearing the flag first means the next click loads again. An answer with 4 appends then
        // reads "显示剩余4条".
        question.setChecked(false);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        holder.setText(R.id.txt_dicar_detail_answers, "显示剩余" + question.getAppends() + "条");
        holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
        holder.setVisibilityMode(R.id.image_dicar_detail_display, 2);
    }
}
