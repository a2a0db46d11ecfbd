/*
 * Dialog dismiss listener that interrupts the given thread when the dialog closes, so a worker
 * tied to the dialog can stop; a null thread does nothing.
 */
package com.quavalia.bydfans.util;

import android.content.DialogInterface;
import android.util.Log;

final class ThreadInterruptListener implements DialogInterface.OnDismissListener {

    final Thread thread;

    ThreadInterruptListener(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (thread != null) {
            Log.d(DialogUtils.TAG, "thread.interrupt()");
            thread.interrupt();
        }
    }
}
