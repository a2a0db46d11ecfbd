/*
 * Positive-button handler for the adopt-answer confirmation. It closes the dialog, then runs
 * SolveQuestionTask on ParallelTaskExecutor with a "加载中..." progress text. The task reaches the
 * adapter and the answer through this listener's fields.
 */
package com.quavalia.bydfans.dicar.adapter;

import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.widget.ConfirmDialog;

class SolveDialogConfirmListener implements ConfirmDialog.DialogClickListener {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    SolveDialogConfirmListener(final DicarQaDetailAdapter dicarqadetailadapter, final AnswerBean answerbean) {
        adapter = dicarqadetailadapter;
        question = answerbean;
    }

    @Override
    public void onClick(final ConfirmDialog confirmDialog, final int num, final Object obj) {
        confirmDialog.dismiss();
        final SolveQuestionTask solveQuestionTask = new SolveQuestionTask(this, adapter.context4, "加载中...", true);
        ParallelTaskExecutor.execute(solveQuestionTask);
    }
}
