/*
 * Dismiss listener attached by setDialogShow. When the loading dialog closes with it attached, it
 * runs the task's onDismissDo hook and then interrupts the task's thread.
 */
package com.quavalia.bydfans.task;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final RequestTask task;

    ProgressDismissListener(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.onDismissDo();
        task.interrupt();
    }
}
