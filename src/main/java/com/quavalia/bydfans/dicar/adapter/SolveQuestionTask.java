/*
 * Tells the server that one answer is adopted for its question, then updates the screen and
 * notifies other components. On success it marks the answer status 1 and the question status 2,
 * and sets the status text when the context is the detail activity. It then redraws the list and
 * broadcasts both ids. On failure it only shows the server's message.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;

class SolveQuestionTask extends RequestTask {
    final SolveDialogConfirmListener parentTask;

    SolveQuestionTask(final SolveDialogConfirmListener solvedialogconfirmlistener, final Context context, final String s, final boolean flag) {
        super(context, s, flag);
        parentTask = solvedialogconfirmlistener;
    }

    @Override
    public ResponseBean sendRequest() {
        // The question id comes from the adapter's qaInfo and the answer id from the held answer.
        return new BydForumApi().adoptAnswer(parentTask.adapter.qaInfo.getId(), parentTask.question.getId());
    }

    @Override
    public void onSuccess(final ResponseBean responseBean) {
        parentTask.question.setStatus(1);
        parentTask.adapter.qaInfo.setStatus(2);
        // The instanceof check means the solved label is only set when the adapter's context is
        // the detail activity; other hosts skip the cast.
        if (parentTask.adapter.context4 instanceof DiCarQADetailActivity)
            ((DiCarQADetailActivity) parentTask.adapter.context4).statusText.setText("已解决");
        parentTask.adapter.notifyDataSetChanged();
        // The broadcast carries the answer id under intent_key_content and the question id under
        // intent_key_id.
        final Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers");
        intent.putExtra(parentTask.adapter.context4.getString(R.string.intent_key_content), parentTask.question.getId());
        intent.putExtra(parentTask.adapter.context4.getString(R.string.intent_key_id), parentTask.adapter.qaInfo.getId());
        parentTask.adapter.context4.sendBroadcast(intent);
    }

    @Override
    public void onFail(final ResponseBean responseBean) {
        ToastUtils.showToast(parentTask.adapter.context4, responseBean.getInfo());
    }
}
