/*
 * When the loading dialog is dismissed with this listener still attached, it runs the task's
 * onDismissDo hook and then interrupts the task's thread.
 */
package com.quavalia.bydfans.task;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnDismissListener {
    final RequestTask task;

    CancelDismissListener(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.onDismissDo();
        task.interrupt();
    }
}
