/*
 * Fetches the follow-up replies of one answer and expands them under its row. The adapter builds
 * the task with the answer and the row holder: sendRequest asks for the answer's append list, and
 * onSuccess and onFail handle the response. On success the answer's reply list, append count and
 * expanded flag are updated before the adapter draws the reply views, so a later toggle click
 * finds the row open.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class AnswersLoadTask extends RequestTask {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    final ViewHolder holder;

    AnswersLoadTask(
            final DicarQaDetailAdapter dicarqadetailadapter,
            final Context context, final String s, final boolean flag,
            final AnswerBean answerbean, final ViewHolder viewholder) {
        super(context, s, flag);
        adapter = dicarqadetailadapter;
        question = answerbean;
        holder = viewholder;
    }

    @Override
    public ResponseBean sendRequest() {
        return new BydForumApi().queryAppendList(question.getId(), "1", "100");
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onSuccess(final ResponseBean responseBean) {
        ((LinearLayout) holder.findView(R.id.ll_answers_container))
                .removeAllViews();
        final ArrayList arraylist = ((ListBean) responseBean
                .getObject()).getModelList();
        // The stored append count is corrected to the number actually returned. For example, an
        // answer recorded with 3 appends that gets 2 back now reports 2, and that is the number
        // the toggle listeners show in the "显示剩余…条" label after collapsing.
        if (arraylist.size() != question.getAppends()) {
            question.setAppends(arraylist.size());
        }
        question.setReplies(arraylist);
        // Marks the answer as expanded. The toggle listeners read this flag to choose between
        // loading and collapsing.
        question.setChecked(true);
        // Switches the label to the collapse text in blue and sets the arrow image to mode 1.
        // Collapsing sets mode 2.
        holder.setText(R.id.txt_dicar_detail_answers, "收起");
        holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
        holder.setVisibilityMode(R.id.image_dicar_detail_display, 1);
        adapter.addAnswerViews(question, holder, arraylist);
    }

    @Override
    public void onFail(final ResponseBean responseBean) {
        ToastUtils.showToast(adapter.context4, responseBean.getInfo());
    }
}
