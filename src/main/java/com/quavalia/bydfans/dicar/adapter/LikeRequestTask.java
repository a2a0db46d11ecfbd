/*
 * Sends a like for one answer. On success it bumps the answer's local count and redraws the list,
 * without refetching.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class LikeRequestTask extends RequestTask {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    LikeRequestTask(final DicarQaDetailAdapter dicarqadetailadapter, final Context context, final String s, final boolean flag, final AnswerBean answerbean) {
        super(context, s, flag);
        adapter = dicarqadetailadapter;
        question = answerbean;
    }

    @Override
    public ResponseBean sendRequest() {
        return new BydForumApi().updateGoodsCount(question.getId());
    }

    @Override
    public void onSuccess(final ResponseBean responseBean) {
        // The count is stored as a string. It is parsed, raised by one and stored back as text, so
        // "7" becomes "8". A non-numeric value makes Integer.valueOf throw.
        question.setGoods((1 + Integer.valueOf(question.getGoods())) + "");
        adapter.notifyDataSetChanged();
        // Both outcomes show the server's info message as a toast.
        ToastUtils.showToast(adapter.context, responseBean.getInfo());
    }

    @Override
    public void onFail(final ResponseBean responseBean) {
        ToastUtils.showToast(adapter.context, responseBean.getInfo());
    }

}
