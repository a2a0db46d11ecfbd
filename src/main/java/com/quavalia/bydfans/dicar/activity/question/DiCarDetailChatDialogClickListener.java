/*
 * Confirm-dialog handler that closes the dialog and starts the answer-adoption task with a
 * progress dialog; which and object are not inspected, so every click routed here triggers
 * adoption.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.widget.ConfirmDialog;

class DiCarDetailChatDialogClickListener implements ConfirmDialog.DialogClickListener {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatDialogClickListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object object) {
        dialog.dismiss();
        ParallelTaskExecutor.execute(new DiCarDetailChatAnswerTask(this, activity, "加载中...", true));
    }
}
